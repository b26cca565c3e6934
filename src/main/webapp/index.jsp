<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title><bean:message key="app.title"/></title></head>
<body>
<h1><bean:message key="app.title"/></h1>
<ul>
  <li><a href="log4j.do?methodName=Display"><bean:message key="log4j.title"/></a></li>
</ul>
</body>
</html>
