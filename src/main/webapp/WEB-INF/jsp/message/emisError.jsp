<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="emis.error.title"/></title></head>
<body>
<h1><bean:message key="emis.error.title"/></h1>
<c:choose>
<c:when test="${empty eMISSelectedMessage}"><p><bean:message key="emis.notFound"/></p></c:when>
<c:when test="${empty eMISSelectedMessage.errorText}"><p><bean:message key="emis.noError"/></p></c:when>
<c:otherwise><pre><c:out value="${eMISSelectedMessage.errorText}"/></pre></c:otherwise>
</c:choose>
<jsp:include page="/WEB-INF/jsp/message/emisLinks.jsp"/>
</body>
</html>
