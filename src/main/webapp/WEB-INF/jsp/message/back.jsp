<%-- The way back to the search, whose criteria the session keeps. --%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:url var="url" value="/message.do"><c:param name="methodName"><bean:message key="button.search"/></c:param></c:url>
<p><a href="${url}"><bean:message key="message.back"/></a></p>
