<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="ccnContractors.title"/></title></head>
<body>
<h1><bean:message key="ccnContractors.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<table border="1">
  <tr><th><bean:message key="ccnContractor.name"/></th><th><bean:message key="ccnContractor.ccnCode"/></th>
    <th><bean:message key="ccnContractor.startDate"/></th><th><bean:message key="ccnContractor.endDate"/></th>
    <th><bean:message key="ccnContractor.regions"/></th><th></th></tr>
  <c:forEach var="item" items="${ContractorSet}">
  <tr>
    <td><c:out value="${item.contractorName}"/></td>
    <td><c:out value="${item.ccnCode}"/></td>
    <td><c:out value="${item.startDate}"/></td>
    <td><c:out value="${item.endDate}"/></td>
    <td><c:out value="${item.regions}"/></td>
    <td><c:url var="updateUrl" value="/manageCcnContractors.do"><c:param name="methodName"><bean:message key="button.display.update"/></c:param><c:param name="key" value="${item.key}"/></c:url>
      <a href="${updateUrl}"><bean:message key="button.display.update"/></a></td>
  </tr>
  </c:forEach>
</table>
<c:url var="addUrl" value="/manageCcnContractors.do"><c:param name="methodName"><bean:message key="button.display.add"/></c:param></c:url>
<c:url var="statesUrl" value="/manageCcnContractors.do"><c:param name="methodName"><bean:message key="button.ccnRegionStae.display"/></c:param></c:url>
<p><a href="${addUrl}"><bean:message key="button.display.add"/></a> |
  <a href="${statesUrl}"><bean:message key="button.ccnRegionStae.display"/></a></p>
</body>
</html>
