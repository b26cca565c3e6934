<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%-- The fields EnrollmentForm.validateForm reads; its errors, all under applicationDate, show below
     that field. The enrollment status and end date come from the enrollment screens. --%>
<html>
<head><title><bean:message key="enrollment.title"/></title></head>
<body>
<h1><bean:message key="enrollment.title"/></h1>
<html:form action="/enrollment">
<table>
  <tr><td><bean:message key="enrollment.applicationDate"/></td><td><html:text property="applicationDate"/></td></tr>
  <tr><td></td><td><jsp:include page="/WEB-INF/jsp/common/messages.jsp"/></td></tr>
  <tr><td><bean:message key="enrollment.deathDate"/></td><td><html:text property="deathDate"/></td></tr>
  <tr><td><bean:message key="enrollment.canceledDeclinedIndicator"/></td>
    <td><html:select property="canceledDeclinedIndicator"><html:option value="y">Yes</html:option><html:option value="n">No</html:option></html:select>
      <html:hidden property="canceledDeclinedIndicatorCurrent"/></td></tr>
  <tr><td><bean:message key="enrollment.closeApplicationIndicator"/></td>
    <td><html:select property="closeApplicationIndicator"><html:option value="y">Yes</html:option><html:option value="n">No</html:option></html:select></td></tr>
</table>
<html:submit><bean:message key="enrollment.check"/></html:submit>
</html:form>
</body>
</html>
