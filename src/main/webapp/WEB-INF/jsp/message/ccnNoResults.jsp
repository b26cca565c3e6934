<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A search from E&E found no contractor messages of the person. --%>
<html>
<head><title><bean:message key="ccn.noResults.title"/></title></head>
<body>
<h1><bean:message key="ccn.noResults.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<c:url var="searchUrl" value="/ccnMessage.do"><c:param name="methodName"><bean:message key="link.displayCCN"/></c:param></c:url>
<a href="${searchUrl}"><bean:message key="ccn.title"/></a>
</body>
</html>
