<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- One view for add and update; the regions ticked are joined into selectedRegions on submit. --%>
<c:set var="form" value="${manageCcnContractorsForm}"/>
<c:set var="titleKey" value="${form.isContractorUpdate ? 'ccnContractor.updateTitle' : 'ccnContractor.addTitle'}"/>
<html>
<head><title><bean:message key="${titleKey}"/></title>
<script type="text/javascript">
function joinRegions(f) {
  var keys = [], boxes = f.querySelectorAll('input[name=regionPick]:checked');
  for (var i = 0; i < boxes.length; i++) keys.push(boxes[i].value);
  f.selectedRegions.value = keys.join(',');
}
</script></head>
<body>
<h1><bean:message key="${titleKey}"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<html:form action="/manageCcnContractors" onsubmit="joinRegions(this)">
  <html:hidden property="entityKeyValue"/>
  <html:hidden property="selectedRegions"/>
  <table>
    <tr><td><bean:message key="ccnContractor.name"/></td><td><html:text property="name"/></td></tr>
    <tr><td><bean:message key="ccnContractor.ccnCode"/></td><td><html:text property="ccnCode"/></td></tr>
    <tr><td><bean:message key="ccnContractor.startDate"/></td>
      <td><html:text property="startDate"/> <bean:message key="ccnContractor.dateFormat"/></td></tr>
    <tr><td><bean:message key="ccnContractor.endDate"/></td>
      <td><html:text property="endDate"/> <bean:message key="ccnContractor.dateFormat"/></td></tr>
    <tr><td><bean:message key="ccnContractor.regions"/></td><td>
      <c:set var="picked" value=",${form.selectedRegions},"/>
      <c:forEach var="region" items="${manageCcnRegionsService.allRegions}">
        <c:set var="regionKey" value=",${region.entityKey.keyValueAsString},"/>
        <label><input type="checkbox" name="regionPick" value="<c:out value="${region.entityKey.keyValueAsString}"/>"<c:if test="${fn:contains(picked, regionKey)}"> checked="checked"</c:if>/>
          <c:out value="${region.regionName}"/></label>
      </c:forEach>
    </td></tr>
  </table>
  <c:choose>
    <c:when test="${form.isContractorUpdate}"><html:submit property="methodName"><bean:message key="button.ccnContractor.update"/></html:submit></c:when>
    <c:otherwise><html:submit property="methodName"><bean:message key="button.ccnContractor.add"/></html:submit></c:otherwise>
  </c:choose>
  <html:submit property="methodName"><bean:message key="button.ccnContractor.cancel"/></html:submit>
</html:form>
</body>
</html>
