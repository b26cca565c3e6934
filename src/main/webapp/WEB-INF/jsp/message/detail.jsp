<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><bean:message key="message.detail.title"/></title></head>
<body>
<h1><bean:message key="message.detail.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<c:set var="m" value="${selectedMessage}"/>
<c:set var="kind" value="${m['class'].simpleName == 'ArchivedMessageLogEntry' ? 'Archived' : ''}"/>
<table border="1">
  <tr><th><bean:message key="message.id"/></th><td><c:out value="${m.entityKey.keyValueAsString}"/></td></tr>
  <tr><th><bean:message key="message.transmissionDate"/></th><td><fmt:formatDate value="${m.transmissionDate}" pattern="MM/dd/yyyy HH:mm:ss"/></td></tr>
  <tr><th><bean:message key="message.type"/></th><td><c:out value="${m.messageType}"/></td></tr>
  <tr><th><bean:message key="message.controlId"/></th><td><c:out value="${m.controlId}"/></td></tr>
  <tr><th><bean:message key="message.site"/></th><td><c:out value="${m.siteId}"/></td></tr>
  <tr><th><bean:message key="message.status"/></th><td><c:out value="${m.status}"/></td></tr>
  <c:if test="${not empty kind}"><tr><th><bean:message key="message.archivedDate"/></th><td><fmt:formatDate value="${m.archivedDate}" pattern="MM/dd/yyyy HH:mm:ss"/></td></tr></c:if>
</table>
<p><%-- raw and parsed choose live or archived by the entry this page put in the session --%>
<c:forEach var="key" items="link.viewRawMessage,link.viewParsedMessage,link.view${kind}ErrorMessage">
  <c:url var="url" value="/message.do"><c:param name="methodName"><bean:message key="${key}"/></c:param><c:param name="selectedMsgId" value="${m.entityKey.keyValueAsString}"/><c:param name="selectedSiteId" value="${selectedSiteId}"/></c:url>
  <a href="${url}"><bean:message key="${key}"/></a></c:forEach></p>
<jsp:include page="back.jsp"/>
</body>
</html>
