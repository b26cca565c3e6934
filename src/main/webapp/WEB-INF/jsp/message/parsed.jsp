<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="message.parsed.title"/></title></head>
<body>
<h1><bean:message key="message.parsed.title"/></h1>
<%-- a body that is not HL7 gives the invalid-message notice, and the body stands in for the XML --%>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<pre><c:out value="${xmlFormattedMessage}"/></pre>
<jsp:include page="back.jsp"/>
</body>
</html>
