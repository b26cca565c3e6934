<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title><bean:message key="app.title"/></title></head>
<body>
<h1><bean:message key="app.title"/></h1>
<ul>
  <li><a href="log4j.do?methodName=Display"><bean:message key="log4j.title"/></a></li>
  <li><a href="manageCcnContractors.do?methodName=Display"><bean:message key="ccnContractors.title"/></a></li>
  <li><a href="manageCcnContractors.do?methodName=Regions+of+States"><bean:message key="ccnRegionStates.title"/></a></li>
  <li><a href="enrollment.do"><bean:message key="enrollment.title"/></a></li>
  <li><a href="message.do?methodName=Display"><bean:message key="message.title"/></a></li>
  <li><a href="ccnMessage.do?methodName=CCN+Messages"><bean:message key="ccn.title"/></a></li>
  <li><a href="eMISMessage.do?methodName=Display&amp;comingFrom=banner"><bean:message key="emis.search.title"/></a></li>
</ul>
</body>
</html>
