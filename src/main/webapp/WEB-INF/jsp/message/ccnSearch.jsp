<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The contractor message search: rows of the person's log; retransmission only while ccnEnabled. --%>
<html>
<head><title><bean:message key="ccn.title"/></title></head>
<body>
<h1><bean:message key="ccn.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<html:form action="/ccnMessage">
  <bean:message key="ccn.icn"/> <html:text property="icn"/>
  <html:submit property="methodName"><bean:message key="button.search"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.clear"/></html:submit>
</html:form>
<c:if test="${not empty vlhlist.list}">
<table border="1">
  <tr><th><bean:message key="ccn.id"/></th><th><bean:message key="ccn.logType"/></th><th><bean:message key="ccn.messageType"/></th>
    <th><bean:message key="ccn.date"/></th><th><bean:message key="ccn.status"/></th><th></th></tr>
  <c:forEach var="row" items="${vlhlist.list}">
  <c:set var="rowId" value="${row.id},${row.log_type}"/>
  <tr<c:if test="${rowId == ccnSelectedSiteId}"> style="font-weight:bold"</c:if>>
    <td><c:out value="${row.id}"/></td>
    <td><c:out value="${row.log_type}"/></td>
    <td><c:out value="${row.message_type}"/></td>
    <td><bean:write name="row" property="event_date" format="MM/dd/yyyy HH:mm"/></td>
    <td><c:out value="${row.status}"/></td>
    <td><c:url var="detailUrl" value="/ccnMessage.do"><c:param name="methodName"><bean:message key="button.viewDetail"/></c:param>
        <c:param name="selectedCCNMsgId" value="${rowId}"/><c:param name="ccnSelectedSiteId" value="${rowId}"/></c:url>
      <a href="${detailUrl}"><bean:message key="button.viewDetail"/></a>
      <c:if test="${ccnEnabled}">
      <form action="<c:url value="/ccnMessage.do"/>" method="post" style="display:inline">
        <input type="hidden" name="selectedCCNMsgId" value="<c:out value="${rowId}"/>"/>
        <input type="hidden" name="ccnSelectedSiteId" value="<c:out value="${rowId}"/>"/>
        <input type="submit" name="methodName" value="<bean:message key="buttom.retransmit"/>"/>
      </form>
      </c:if></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>
