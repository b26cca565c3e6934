<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- One region choice per state, posted in the order of the form's regionStateSet. --%>
<html>
<head><title><bean:message key="ccnRegionStates.title"/></title></head>
<body>
<h1><bean:message key="ccnRegionStates.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<c:set var="allRegions" value="${manageCcnRegionsService.allRegions}"/>
<html:form action="/manageCcnContractors">
  <table border="1">
    <tr><th><bean:message key="ccnRegionStates.state"/></th><th><bean:message key="ccnRegionStates.region"/></th></tr>
    <c:forEach var="regionState" items="${manageCcnContractorsForm.regionStateSet}">
    <tr>
      <td><c:out value="${regionState.stateName}"/></td>
      <td><select name="ccnRegion.entityKey.keyValueAsString">
        <option value=""></option>
        <c:forEach var="region" items="${allRegions}">
        <option value="<c:out value="${region.entityKey.keyValueAsString}"/>"<c:if test="${region.entityKey.keyValueAsString == regionState.ccnRegion.entityKey.keyValueAsString}"> selected="selected"</c:if>><c:out value="${region.regionName}"/></option>
        </c:forEach>
      </select></td>
    </tr>
    </c:forEach>
  </table>
  <html:submit property="methodName"><bean:message key="button.ccnContractor.updateRegionState"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.ccnContractor.cancelRegionState"/></html:submit>
</html:form>
</body>
</html>
