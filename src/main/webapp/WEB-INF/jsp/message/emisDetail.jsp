<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><bean:message key="emis.detail.title"/></title></head>
<body>
<h1><bean:message key="emis.detail.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<c:choose>
<c:when test="${empty eMISSelectedMessage}"><p><bean:message key="emis.notFound"/></p></c:when>
<c:otherwise>
<table border="1">
  <tr><th><bean:message key="emis.id"/></th><td><c:out value="${eMISSelectedMessage.entityKey.keyValueAsString}"/></td></tr>
  <tr><th><bean:message key="emis.personId"/></th><td><c:out value="${eMISSelectedMessage.personId}"/></td></tr>
  <tr><th><bean:message key="emis.modifiedOn"/></th><td><fmt:formatDate value="${eMISSelectedMessage.modifiedOn}" pattern="MM/dd/yyyy HH:mm:ss"/></td></tr>
  <tr><th><bean:message key="emis.responseStatus"/></th><td><c:out value="${eMISSelectedMessage.resStatus.description}"/></td></tr>
  <tr><th><bean:message key="emis.messageStatus"/></th><td><c:out value="${eMISSelectedMessage.status.description}"/></td></tr>
</table>
</c:otherwise>
</c:choose>
<jsp:include page="/WEB-INF/jsp/message/emisLinks.jsp"/>
</body>
</html>
