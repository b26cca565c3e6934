<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><bean:message key="log4j.title"/></title></head>
<body>
<h1><bean:message key="log4j.title"/></h1>
<jsp:include page="/WEB-INF/jsp/common/messages.jsp"/>
<html:form action="/log4j">
  <bean:message key="log4j.filter"/> <html:text property="loggerFilter"/>
  <html:submit property="methodName"><bean:message key="button.contains"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.beginsWith"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.refresh"/></html:submit>
  <html:submit property="methodName"><bean:message key="button.reset"/></html:submit>
</html:form>
<c:if test="${not empty vlhlist}">
<table border="1">
  <tr><th><bean:message key="log4j.logger"/></th><th><bean:message key="log4j.level"/></th><th><bean:message key="log4j.newLevel"/></th></tr>
  <c:forEach var="logger" items="${vlhlist.list}">
  <tr>
    <td><c:url var="childrenUrl" value="/log4j.do"><c:param name="methodName"><bean:message key="button.refresh"/></c:param><c:param name="parentLogFilter" value="${logger.name}"/></c:url>
      <a href="${childrenUrl}"><c:out value="${logger.name}"/><c:if test="${empty logger.name}"><bean:message key="log4j.root"/></c:if></a></td>
    <td><c:out value="${logger.level}"/></td>
    <td><form action="<c:url value="/log4j.do"/>" method="post">
      <input type="hidden" name="logger" value="<c:out value="${logger.name}"/>"/>
      <select name="newLogLevel">
        <c:forEach var="level" items="OFF,FATAL,ERROR,WARN,INFO,DEBUG,TRACE,ALL">
        <option<c:if test="${level == logger.level}"> selected="selected"</c:if>><c:out value="${level}"/></option>
        </c:forEach>
      </select>
      <input type="submit" name="methodName" value="<bean:message key="button.updateLogLevels"/>"/>
    </form></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>
