<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="message.raw.title"/></title></head>
<body>
<h1><bean:message key="message.raw.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<h2><bean:message key="message.unformatted"/></h2>
<textarea readonly="readonly" cols="110" rows="<c:out value="${unformattedMessageRows}"/>"><c:out value="${unformattedMessage}"/></textarea>
<h2><bean:message key="message.formatted"/></h2>
<textarea readonly="readonly" cols="110" rows="<c:out value="${formattedMessageRows}"/>"><c:out value="${formattedMessage}"/></textarea>
<jsp:include page="back.jsp"/>
</body>
</html>
