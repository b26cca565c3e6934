<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A sent contractor message with the status and death date the action worked out, the answers
     received to it and the traits of its person. --%>
<html>
<head><title><bean:message key="ccn.detail.title"/></title></head>
<body>
<h1><bean:message key="ccn.detail.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<c:set var="m" value="${selectedCCNMessage}"/>
<c:choose>
<c:when test="${empty m}"><bean:message key="errors.search.noresult"/></c:when>
<c:otherwise>
<table border="1">
  <tr><th><bean:message key="ccn.id"/></th><td><c:out value="${m.entityKey.keyValueAsString}"/></td></tr>
  <tr><th><bean:message key="ccn.icn"/></th><td><c:out value="${m.person.VPIDValue}"/></td></tr>
  <tr><th><bean:message key="ccn.messageType"/></th><td><c:out value="${m.messageType}"/></td></tr>
  <tr><th><bean:message key="ccn.date"/></th><td><bean:write name="m" property="transmissionDate" format="MM/dd/yyyy HH:mm"/></td></tr>
  <tr><th><bean:message key="ccn.status"/></th><td><c:out value="${m.transmissionStatusType}"/></td></tr>
  <tr><th><bean:message key="ccn.dateOfDeath"/></th><td><c:out value="${m.dateOfDeath}"/></td></tr>
  <tr><th><bean:message key="ccn.fileName"/></th><td><c:out value="${m.fileTransfer.fileName}"/></td></tr>
</table>
<h2><bean:message key="ccn.received"/></h2>
<table border="1">
  <tr><th><bean:message key="ccn.id"/></th><th><bean:message key="ccn.date"/></th><th><bean:message key="ccn.status"/></th></tr>
  <c:forEach var="r" items="${m.receivedEntries}">
  <tr><td><c:out value="${r.entityKey.keyValueAsString}"/></td>
    <td><bean:write name="r" property="receivedDate" format="MM/dd/yyyy HH:mm"/></td>
    <td><c:out value="${r.ackStatusType}"/></td></tr>
  </c:forEach>
</table>
<h2><bean:message key="ccn.person"/></h2>
<c:set var="t" value="${sessionScope.selectedCCNTraits}"/>
<table border="1">
  <tr><th><bean:message key="ccn.name"/></th><td><c:out value="${t.firstName} ${t.lastName}"/></td></tr>
  <tr><th><bean:message key="ccn.ssn"/></th><td><c:out value="${t.ssn}"/></td></tr>
  <tr><th><bean:message key="ccn.birthDate"/></th><td><c:out value="${t.birthDate}"/></td></tr>
  <tr><th><bean:message key="ccn.gender"/></th><td><c:out value="${t.gender}"/></td></tr>
</table>
</c:otherwise>
</c:choose>
<%-- Back to the search, run again with the origin of the last one. --%>
<c:url var="backUrl" value="/ccnMessage.do"><c:param name="methodName"><c:choose>
  <c:when test="${fromEE}"><bean:message key="label.message.forwardFromEE"/></c:when>
  <c:otherwise><bean:message key="button.search"/></c:otherwise></c:choose></c:param></c:url>
<p><a href="${backUrl}"><bean:message key="ccn.back"/></a></p>
</body>
</html>
