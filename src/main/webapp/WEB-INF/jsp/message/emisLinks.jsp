<%-- The views of the selected eMIS message and the way back to the search results. --%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<p>
<c:if test="${not empty eMISSelectedMessage}">
<c:forEach var="key" items="button.viewDetail,link.viewRawMessage,link.viewParsedMessage,link.viewErrorMessage">
<c:url var="url" value="/eMISMessage.do"><c:param name="methodName"><bean:message key="${key}"/></c:param>
  <c:param name="selectedEMISMsgId" value="${eMISSelectedMessage.entityKey.keyValueAsString}"/><c:param name="eMISSelectedSiteId" value="${eMISSelectedSiteId}"/></c:url>
<a href="${url}"><bean:message key="${key}"/></a> |
</c:forEach>
</c:if>
<c:url var="url" value="/eMISMessage.do"><c:param name="methodName"><bean:message key="button.search"/></c:param></c:url>
<a href="${url}#<c:out value="${eMISSelectedSiteId}"/>"><bean:message key="emis.backToSearch"/></a>
</p>
