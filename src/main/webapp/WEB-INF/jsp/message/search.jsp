<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><bean:message key="message.title"/></title></head>
<body>
<h1><bean:message key="message.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<html:form action="/message">
  <bean:message key="message.transmissionDate"/> <html:text property="transmissionDate" size="10"/>
  <bean:message key="message.transmissionStartDate"/> <html:text property="transmissionStartDate" size="10"/>
  <bean:message key="message.transmissionEndDate"/> <html:text property="transmissionEndDate" size="10"/>
  <html:submit property="methodName"><bean:message key="button.search"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.clear"/></html:submit>
</html:form>
<c:if test="${not empty vlhlist.list}">
<table border="1">
  <tr><th><bean:message key="message.id"/></th><th><bean:message key="message.transmissionDate"/></th>
    <th><bean:message key="message.type"/></th><th><bean:message key="message.controlId"/></th>
    <th><bean:message key="message.site"/></th><th><bean:message key="message.status"/></th><th></th></tr>
  <c:forEach var="row" items="${vlhlist.list}">
  <%-- archived entries are opened through the archived log --%>
  <c:set var="kind" value="${row['class'].simpleName == 'ArchivedMessageLogEntry' ? 'Archived' : ''}"/>
  <tr>
    <td><c:out value="${row.entityKey.keyValueAsString}"/></td>
    <td><fmt:formatDate value="${row.transmissionDate}" pattern="MM/dd/yyyy HH:mm:ss"/></td>
    <td><c:out value="${row.messageType}"/></td>
    <td><c:out value="${row.controlId}"/></td>
    <td><c:out value="${row.siteId}"/></td>
    <td><c:out value="${row.status}"/></td>
    <td><c:forEach var="key" items="button.view${kind}Detail,link.view${kind}RawMessage,link.view${kind}ParsedMessage,link.view${kind}ErrorMessage">
      <c:url var="url" value="/message.do"><c:param name="methodName"><bean:message key="${key}"/></c:param><c:param name="selectedMsgId" value="${row.entityKey.keyValueAsString}"/><c:param name="selectedSiteId" value="${row.siteId}"/></c:url>
      <a href="${url}"><bean:message key="${key}"/></a></c:forEach>
      <c:if test="${empty kind}"><form action="<c:url value="/message.do"/>" method="post" style="display:inline">
        <input type="hidden" name="selectedMsgId" value="<c:out value="${row.entityKey.keyValueAsString}"/>"/>
        <input type="hidden" name="selectedSiteId" value="<c:out value="${row.siteId}"/>"/>
        <input type="submit" name="methodName" value="<bean:message key="buttom.retransmit"/>"/>
      </form></c:if></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>
