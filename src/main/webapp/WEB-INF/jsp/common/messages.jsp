<%-- The errors and notices an action or a form left in the request. --%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:messages id="error"><div class="error"><bean:write name="error"/></div></html:messages>
<html:messages id="notice" message="true"><div class="notice"><bean:write name="notice"/></div></html:messages>
