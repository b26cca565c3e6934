<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="message.error.title"/></title></head>
<body>
<h1><bean:message key="message.error.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<p><bean:message key="message.id"/> <c:out value="${selectedMessage.entityKey.keyValueAsString}"/>,
  <bean:message key="message.status"/> <c:out value="${selectedMessage.status}"/></p>
<pre><c:out value="${selectedMessage.errorText}"/></pre>
<jsp:include page="back.jsp"/>
</body>
</html>
