<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="error.title"/></title></head>
<body>
<h1><bean:message key="error.title"/></h1>
<p><bean:message key="error.text"/></p>
<c:if test="${not empty exceptionStackTrace}">
<pre id="stacktrace"><c:out value="${exceptionStackTrace}"/></pre>
</c:if>
</body>
</html>
