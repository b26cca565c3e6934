<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><bean:message key="emis.search.title"/></title></head>
<body>
<h1><bean:message key="emis.search.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<html:form action="/eMISMessage">
  <table>
    <tr><td><bean:message key="emis.memberId"/></td><td><html:text property="memberId"/></td></tr>
    <tr><td><bean:message key="emis.responseDate"/></td><td><html:text property="responseDate"/> <bean:message key="emis.dateFormat"/></td></tr>
    <tr><td><bean:message key="emis.responseStartDate"/></td><td><html:text property="responseStartDate"/> <bean:message key="emis.dateFormat"/></td></tr>
    <tr><td><bean:message key="emis.responseEndDate"/></td><td><html:text property="responseEndDate"/> <bean:message key="emis.dateFormat"/></td></tr>
    <tr><td><bean:message key="emis.responseStatus"/></td><td><html:select property="responseStatus">
      <html:option value=""><bean:message key="emis.any"/></html:option>
      <%-- the codes of the table emis_res_stat_type --%>
      <html:option value="S">Data found</html:option>
      <html:option value="P">Partial data</html:option>
      <html:option value="N">No data found</html:option>
      <html:option value="E">eMIS error</html:option>
    </html:select></td></tr>
  </table>
  <html:submit property="methodName"><bean:message key="button.search"/></html:submit>
</html:form>
<%-- Clear sends empty dates, so the form's date checks pass whatever was entered before. --%>
<form action="<c:url value="/eMISMessage.do"/>" method="post">
  <input type="hidden" name="responseDate" value=""/><input type="hidden" name="responseStartDate" value=""/><input type="hidden" name="responseEndDate" value=""/>
  <input type="submit" name="methodName" value="<bean:message key="button.clear"/>"/>
</form>
<c:if test="${not empty vlhlist.list}">
<table border="1">
  <tr><th><bean:message key="emis.id"/></th><th><bean:message key="emis.personId"/></th><th><bean:message key="emis.edipi"/></th>
    <th><bean:message key="emis.modifiedOn"/></th><th><bean:message key="emis.responseStatus"/></th><th><bean:message key="emis.error"/></th><th></th></tr>
  <c:forEach var="row" items="${vlhlist.list}">
  <tr id="<c:out value="${row.messageLogEntryId}"/>">
    <td><c:out value="${row.messageLogEntryId}"/></td>
    <td><c:out value="${row.personId}"/></td>
    <td><c:out value="${row.edipi}"/></td>
    <td><fmt:formatDate value="${row.modifiedOn}" pattern="MM/dd/yyyy HH:mm:ss"/></td>
    <td><c:out value="${row.resStatus.description}"/></td>
    <td><c:choose><c:when test="${row.error}"><bean:message key="emis.yes"/></c:when><c:otherwise><bean:message key="emis.no"/></c:otherwise></c:choose></td>
    <td><c:url var="detailUrl" value="/eMISMessage.do"><c:param name="methodName"><bean:message key="button.viewDetail"/></c:param>
        <c:param name="selectedEMISMsgId" value="${row.messageLogEntryId}"/><c:param name="eMISSelectedSiteId" value="${row.messageLogEntryId}"/></c:url>
      <a href="${detailUrl}"><bean:message key="button.viewDetail"/></a></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>
