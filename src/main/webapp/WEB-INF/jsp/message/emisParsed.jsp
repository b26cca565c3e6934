<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="emis.parsed.title"/></title></head>
<body>
<h1><bean:message key="emis.parsed.title"/></h1>
<c:set var="parsed" value="${eMISSelectedMessageForm}"/>
<c:choose>
<c:when test="${empty parsed}"><p><bean:message key="emis.parsed.incomplete"/></p></c:when>
<c:otherwise>
<c:forEach var="section" items="${parsed.data}">
<h2><bean:message key="emis.${section.key}"/></h2>
<table border="1">
  <c:forEach var="field" items="${section.value}">
  <tr><th><c:out value="${field.key}"/></th><td><c:out value="${field.value}"/></td></tr>
  </c:forEach>
</table>
</c:forEach>
</c:otherwise>
</c:choose>
<jsp:include page="/WEB-INF/jsp/message/emisLinks.jsp"/>
</body>
</html>
