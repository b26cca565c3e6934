<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="emis.raw.title"/></title></head>
<body>
<h1><bean:message key="emis.raw.title"/></h1>
<c:forEach var="part" items="disability:disbltyResponsePayLoad,retirement:retirementResponsePayload,eligibility:elgbtyResponsePayload,deployment:deployResponsePayload">
<c:set var="text" value="${eMISSelectedMessagePayload[part.split(':')[1]]}"/>
<h2><bean:message key="emis.${part.split(':')[0]}"/></h2>
<c:choose><c:when test="${empty text}"><bean:message key="emis.notReceived"/></c:when>
<c:otherwise><pre><c:out value="${text}"/></pre></c:otherwise></c:choose>
</c:forEach>
<jsp:include page="/WEB-INF/jsp/message/emisLinks.jsp"/>
</body>
</html>
