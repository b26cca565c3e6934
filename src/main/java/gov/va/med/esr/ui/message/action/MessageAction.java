package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.messaging.ArchivedMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.service.MessageFormatterService;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.hl7.MessageParser;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.ui.struts.ValueListActionUtils;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.SystemUtils;
import gov.va.med.fw.util.builder.BuilderException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.mlw.vlh.ValueList;

import org.apache.commons.lang.Validate;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Action class that handles HTTP requests from Messaging flows.
 */
@SuppressWarnings("unchecked")
public class MessageAction extends AbstractAction implements MessageConstants {

  /**
   * Wrap width passed to MessageParser.getFormattedRawMessage for the formatted raw view.
   */
  public static final int MAX_CHARS_PER_LINE = 100;
  /**
   * Floor for both reported row counts, so short messages still get a display area this many rows
   * tall.
   */
  public static final int MIN_RAW_MESSAGE_ROWS = 22;

  private MessageFormatterService messageFormatterService;

  /**
   * @return MessageFormatterService
   */
  public MessageFormatterService getMessageFormatterService() {
    return messageFormatterService;
  }

  /**
   * @param messageFormatterService
   */
  public void setMessageFormatterService(
      MessageFormatterService messageFormatterService) {
    this.messageFormatterService = messageFormatterService;
  }

  /**
   * DispatchAction that displays the Message Search screen.
   * 
   * @param mapping
   *          The <code>ActionMapping</code> for this action class.
   * @param actionForm
   *          The <code>ActionForm</code> for this action class.
   * @param request
   *          The <code>HttpServletRequest</code> for this action class.
   * @param response
   *          The <code>HttpResponse</code> for this action class.
   * 
   * @return <code>ActionForward</code> The <code>ActionForward</code>
   *         returned by this action class.
   * 
   * @exception Exception
   */
  public ActionForward display(ActionMapping mapping, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {

    return mapping.findForward(DISPLAY_SEARCH);
  }

  /**
   * DispatchAction that clears the displayed search criteria and display.
   * 
   * @param mapping
   *          The <code>ActionMapping</code> for this action class.
   * @param actionForm
   *          The <code>ActionForm</code> for this action class.
   * @param request
   *          The <code>HttpServletRequest</code> for this action class.
   * @param response
   *          The <code>HttpResponse</code> for this action class.
   * 
   * @return <code>ActionForward</code> The <code>ActionForward</code>
   *         returned by this action class.
   * 
   * @exception Exception
   */
  public ActionForward clear(ActionMapping mapping, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {

    ((MessageSearchForm) actionForm).clear();
    // Resets the form, then shows the empty search screen.
    return display(mapping, actionForm, request, response);
  }

  /**
   * DispatchAction that retrieves message transmissions according to search
   * criteria and displays results.
   * 
   * @param mapping
   *          The <code>ActionMapping</code> for this action class.
   * @param actionForm
   *          The <code>ActionForm</code> for this action class.
   * @param request
   *          The <code>HttpServletRequest</code> for this action class.
   * @param response
   *          The <code>HttpResponse</code> for this action class.
   * 
   * @return <code>ActionForward</code> The <code>ActionForward</code>
   *         returned by this action class.
   * 
   * @exception Exception
   */
  public ActionForward search(ActionMapping mapping, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {

    try {
      MessageSearchForm form = (MessageSearchForm) actionForm;

      // Retrieve list of message transmissions.
      ValueList valueList = ValueListActionUtils.getValueList(form, request, MESSAGE_SEARCH_TABLE_ID,
          MESSAGE_SEARCH_ADAPTER);
	  
      // Add the ValueList to the request scope.
      ValueListActionUtils.setValueList(request, valueList, VALUE_LIST);

      // Both a null list and an empty one give the no-result notice; the search screen is still
      // shown.
      if (valueList == null || !valueList.hasNext()) {
        addInformationMessage(request, "errors.search.noresult");
      }
    }
    catch (Exception ex) {
      // MaxRecordsExceededException may arrive wrapped, so the cause chain is walked until one is
      // found or the chain ends.
      Throwable cause = ex;
      while (cause != null && !(cause instanceof MaxRecordsExceededException)) {
        cause = cause.getCause();
      }
      if (cause instanceof MaxRecordsExceededException) {
        // Too many matches becomes a user message giving the total and the limit, and the search
        // page is shown. Any other exception is rethrown.
        addActionMessage(request, new ActionMessage("errors.max.records.exceeded", 
            new Integer(((MaxRecordsExceededException) cause).getTotalRecords()),
            new Integer(((MaxRecordsExceededException) cause).getRecordLimit())));
      }
      else {
        throw(ex);
      }
    }
    return display(mapping, actionForm, request, response);
  }

  public ActionForward viewDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    request.setAttribute(SELECTED_MESSAGE, getSelectedMessage(request));
    setSelectedSiteId(request);
    return mapping.findForward(DISPLAY_DETAIL);
  }

  /**
   * DispatchAction that retransmits the selected Message.  Returns the user to the
   * Message Search screen and displays results for the last search.
   * 
   * @param mapping
   *          The <code>ActionMapping</code> for this action class.
   * @param actionForm
   *          The <code>ActionForm</code> for this action class.
   * @param request
   *          The <code>HttpServletRequest</code> for this action class.
   * @param response
   *          The <code>HttpResponse</code> for this action class.
   * 
   * @return <code>ActionForward</code> The <code>ActionForward</code>
   *         returned by this action class.
   * 
   * @exception Exception
   */
  public ActionForward retransmit(ActionMapping mapping,
      ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    String messageLogId = request.getParameter("selectedMsgId");
    if (StringUtils.isNotEmpty(messageLogId)) {
      // selectedMsgId must parse as a BigDecimal. A non-numeric value throws before anything is
      // sent.
      getMessagingService().triggerRetransmission(new BigDecimal(messageLogId));
      addInformationMessage(request, MESSAGE_RETRANSMITTED);
    }

    setSelectedSiteId(request);
    // Re-runs the search with the current form, so the user returns to refreshed results.
    return search(mapping, actionForm, request, response);
  }
 
  public ActionForward viewRawMessage(ActionMapping mapping, ActionForm form, 
		                                  HttpServletRequest request, HttpServletResponse response) throws Exception {
	
	  HttpSession session = request.getSession();
	
	  // Chooses archived or live by exact class of the session's cached selection, read before the
	  // delegate reloads it.
	  if ((session.getAttribute(SELECTED_MESSAGE) != null) && session.getAttribute(SELECTED_MESSAGE).getClass().equals(ArchivedMessageLogEntry.class)) {
		  this.viewArchivedRawMessage(mapping, form, request, response);
	  } else {
		  this.viewMessageLogRawMessage(mapping, form, request, response);
	  }
	  // The delegate's forward is discarded.
	  return mapping.findForward(DISPLAY_RAW_MESSAGE);
  }

  public ActionForward viewMessageLogRawMessage(ActionMapping mapping, ActionForm form, 
		                                  HttpServletRequest request, HttpServletResponse response) throws Exception {
        
    MessageLogEntry message = getSelectedMessage(request);
    // Needs selectedMsgId in the request, so that a message is found.
    String unformattedMessage = StringUtils.stripXSS(message.getBody());
    // HL7 segments end in a carriage return. Dropping the final one keeps it from counting as an
    // extra row.
    if (unformattedMessage.endsWith("\r")) {
      unformattedMessage = unformattedMessage.substring(0, unformattedMessage.length()-"\r".length());
    }  
    // Formats the body again from scratch, so the trailing-CR trim above does not apply here.
    String formattedMessage = MessageParser.getFormattedRawMessage(StringUtils.stripXSS(message.getBody()), MAX_CHARS_PER_LINE);
    // Rows are separators plus 2. "A\rB\rC\r" is trimmed to two separators, which gives 4, and is
    // then raised to 22.
    int unformattedMessageRows = StringUtils.numTimesStringPresent(unformattedMessage, "\r") +2;
    // Same plus-2 rule, counted on SystemUtils.LINE_SEPARATOR occurrences.
    int formattedMessageRows = StringUtils.numTimesStringPresent(formattedMessage, SystemUtils.LINE_SEPARATOR) + 2;
    if (unformattedMessageRows < MIN_RAW_MESSAGE_ROWS){ 
      unformattedMessageRows = MIN_RAW_MESSAGE_ROWS;
    }
    if (formattedMessageRows < MIN_RAW_MESSAGE_ROWS){ 
      formattedMessageRows = MIN_RAW_MESSAGE_ROWS;
    }
    
    // Passes the site id back so the next page keeps the user's site selection.
    setSelectedSiteId(request);  
    request.setAttribute(FORMATTED_MESSAGE, formattedMessage);
    request.setAttribute(UNFORMATTED_MESSAGE, unformattedMessage);
    request.setAttribute(FORMATTED_MESSAGE_ROWS, String.valueOf(formattedMessageRows));
    request.setAttribute(UNFORMATTED_MESSAGE_ROWS, String.valueOf(unformattedMessageRows));
    return mapping.findForward(DISPLAY_RAW_MESSAGE);
  }

  
  public ActionForward viewParsedMessage(ActionMapping mapping,
      ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

	  HttpSession session = request.getSession();

	  try {
		  if ((session.getAttribute(SELECTED_MESSAGE) != null) && session.getAttribute(SELECTED_MESSAGE).getClass().equals(ArchivedMessageLogEntry.class)) {
			  this.viewArchivedParsedMessage(mapping, form, request, response);
		  } else {
			  this.viewMessageLogParsedMessage(mapping, form, request, response);
		  }
	  } catch (BuilderException e) {
		  // discard intentionally
	  }
	  return mapping.findForward(DISPLAY_PARSED_MESSAGE);
  }
  
  public ActionForward viewMessageLogParsedMessage(ActionMapping mapping,
      ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
      
    MessageLogEntry message = getSelectedMessage(request);
    String xmlMessage = null;
    try {
    	// With no selected message, the XML stays null and no formatting is tried.
    	xmlMessage = (message != null ? messageFormatterService.getFormattedMessage(message) : null);
    }
    catch (BuilderException be) {
    	// Expects the exception to be nested two causes deep. That inner text becomes the
    	// "errors.invalid" argument, and getData() is shown in place of the XML.
    	this.addInformationMessage(request, "errors.invalid", be.getCause().getCause().toString());
    	xmlMessage = (String)be.getData();
    }
    
    setSelectedSiteId(request);
    request.setAttribute(XML_FORMATTED_MESSAGE, xmlMessage);
    // Set on the request, although getSelectedMessage has already cached the same entry in the
    // session under this name.
    request.setAttribute(SELECTED_MESSAGE, message);
    return mapping.findForward(DISPLAY_PARSED_MESSAGE);
  }
   
  public ActionForward viewErrorMessage(ActionMapping mapping,
      ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    setSelectedSiteId(request);    
    request.setAttribute(SELECTED_MESSAGE, getSelectedMessage(request));
    return mapping.findForward(DISPLAY_ERROR_MESSAGE);
  }
  
  public ActionForward viewArchivedRawMessage(ActionMapping mapping, ActionForm form, 
          HttpServletRequest request, HttpServletResponse response) throws Exception {

	  // Same trimming and row rules as viewMessageLogRawMessage, but the message comes from the
	  // archived messaging service.
	  ArchivedMessageLogEntry message = getSelectedArchivedMessage(request);
	  String unformattedMessage = StringUtils.stripXSS(message.getBody());
	  if (unformattedMessage.endsWith("\r")) {
		  unformattedMessage = unformattedMessage.substring(0, unformattedMessage.length()-"\r".length());
	  }  
	  String formattedMessage = MessageParser.getFormattedRawMessage(StringUtils.stripXSS(message.getBody()), MAX_CHARS_PER_LINE);
	  int unformattedMessageRows = StringUtils.numTimesStringPresent(unformattedMessage, "\r") +2;
	  int formattedMessageRows = StringUtils.numTimesStringPresent(formattedMessage, SystemUtils.LINE_SEPARATOR) + 2;
	  if (unformattedMessageRows < MIN_RAW_MESSAGE_ROWS){ 
		  unformattedMessageRows = MIN_RAW_MESSAGE_ROWS;
	  }
	  if (formattedMessageRows < MIN_RAW_MESSAGE_ROWS){ 
		  formattedMessageRows = MIN_RAW_MESSAGE_ROWS;
	  }

	  setSelectedSiteId(request);  
	  request.setAttribute(FORMATTED_MESSAGE, formattedMessage);
	  request.setAttribute(UNFORMATTED_MESSAGE, unformattedMessage);
	  request.setAttribute(FORMATTED_MESSAGE_ROWS, String.valueOf(formattedMessageRows));
	  request.setAttribute(UNFORMATTED_MESSAGE_ROWS, String.valueOf(unformattedMessageRows));

	  return mapping.findForward(DISPLAY_RAW_MESSAGE);
  }
  
  public ActionForward viewArchivedParsedMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

	  ArchivedMessageLogEntry message = getSelectedArchivedMessage(request);
	  String xmlMessage = null;
	  try {
		  xmlMessage = (message != null ? messageFormatterService.getFormattedMessage(message) : null);
	  }
	  catch (BuilderException be) {
		  // As on the live path: the parse error becomes the message and getData() stands for the XML.
		  this.addInformationMessage(request, "errors.invalid", be.getCause().getCause().toString());
		  xmlMessage = (String)be.getData();
	  }
	  
	  setSelectedSiteId(request);
	  request.setAttribute(XML_FORMATTED_MESSAGE, xmlMessage);
	  request.setAttribute(SELECTED_MESSAGE, message);

	  return mapping.findForward(DISPLAY_PARSED_MESSAGE);
  }

  public ActionForward viewArchivedErrorMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	  setSelectedSiteId(request);    
	  request.setAttribute(SELECTED_MESSAGE, getSelectedArchivedMessage(request));
	  return mapping.findForward(DISPLAY_ERROR_MESSAGE);
  }
  public ActionForward viewArchivedDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
	      HttpServletResponse response) throws Exception {
	  	request.setAttribute(SELECTED_MESSAGE, getSelectedArchivedMessage(request));
	    setSelectedSiteId(request);
	    return mapping.findForward(DISPLAY_DETAIL);
  }
  
  /**
   * Performs any post-construction validation or initialization on the action.
   * 
   * Performs the following:
   * Verifies the prescence of the following services:
   *   messagingService
   * 
   * @throws Exception If required properties have not been set.
   */
  public void afterPropertiesSet() throws Exception {
    // Verify the required propertis have been injected.
    Validate.notNull(getMessagingService(),
                     "Missing required messaging service");
  }

  /**
   * Returns a Map identifying the key (button name) and method name (command) for each of
   * the commands supported by this Action.
   * 
   * This Map identifies the requests that will be processed by this DispatchAction, 
   * with the buttons (keys) mapped to correct method call (value).
   * 
   * This method is called by the superclass to get the button/command mapping information
   * during the execute() method.
   * 
   * @return Map A mapping identifying which methods process which buttons
   *             or requests for the MessageAction.
   */
  protected Map getKeyMethodMap() {
    // Built once and then reused. Keys must equal the resource keys of the page's buttons and
    // links, and values must name public methods of this class.
    if (keyMethodMap == null) {
      keyMethodMap = new HashMap();
      keyMethodMap.put("button.display", "display");
      keyMethodMap.put("button.search", "search");
      keyMethodMap.put("button.clear", "clear");
      keyMethodMap.put("buttom.retransmit", "retransmit");
      keyMethodMap.put("button.viewDetail", "viewDetail");
      keyMethodMap.put("link.viewParsedMessage", "viewParsedMessage");
      keyMethodMap.put("link.viewRawMessage", "viewRawMessage");
      keyMethodMap.put("link.viewErrorMessage", "viewErrorMessage");
      keyMethodMap.put("link.viewArchivedParsedMessage", "viewArchivedParsedMessage");
      keyMethodMap.put("link.viewArchivedRawMessage", "viewArchivedRawMessage");
      keyMethodMap.put("link.viewArchivedErrorMessage", "viewArchivedErrorMessage");
      keyMethodMap.put("button.viewArchivedDetail", "viewArchivedDetail");
    }
    return keyMethodMap;
  }

  /**
   * Returns the message log entry specified in the request.
   * 
   * This method stores the selected message log entry in the session in order to 
   * reduce the number of database accesses.  If the selected message log entry
   * is already in the session, the cached instance is returned.
   * 
   * @param request The current <code>HttpServletRequest</code>
   * 
   * @return MessageLogEntry The message log entry corresponding to the Id specified
   *                         in the request.  Returns null if no Id was passed in
   *                         the request.
   * 
   * @throws Exception if the data could not be retrieved
   */
  private MessageLogEntry getSelectedMessage(HttpServletRequest request) throws Exception {
	  MessageLogEntry messageLogEntry = null;
	  String msgId = request.getParameter("selectedMsgId");
	  if (StringUtils.isNotEmpty(msgId)) {
		  HttpSession session = request.getSession();
		  messageLogEntry = (MessageLogEntry)session.getAttribute(SELECTED_MESSAGE);
		  // The session entry is reused only when its key matches the requested id; otherwise the
		  // entry is reloaded and replaces it.
		  if (messageLogEntry == null || !StringUtils.equals(msgId, messageLogEntry.getEntityKey().getKeyValueAsString())) {
			  // A non-numeric selectedMsgId throws here.
			  messageLogEntry = getMessagingService().getMessageLogEntryById(new BigDecimal(msgId));
			  session.setAttribute(SELECTED_MESSAGE, messageLogEntry);
		  }
	  }
	  return messageLogEntry;
  }
  
  private ArchivedMessageLogEntry getSelectedArchivedMessage(HttpServletRequest request) throws Exception {
	  ArchivedMessageLogEntry messageLogEntry = null;
	  String msgId = request.getParameter("selectedMsgId");
	  if (StringUtils.isNotEmpty(msgId)) {
		  HttpSession session = request.getSession();
		  messageLogEntry = session.getAttribute(SELECTED_MESSAGE) instanceof ArchivedMessageLogEntry ? (ArchivedMessageLogEntry)session.getAttribute(SELECTED_MESSAGE) : null;
		  // Live and archived selections share the single SELECTED_MESSAGE session key, so each
		  // getter overwrites the other's entry.
		  if (messageLogEntry == null || !StringUtils.equals(msgId, messageLogEntry.getEntityKey().getKeyValueAsString())) {
			  messageLogEntry = getArchivedMessagingService().getMessageLogEntryById(new BigDecimal(msgId));
			  session.setAttribute(SELECTED_MESSAGE, messageLogEntry);
		  }
	  }
	  return messageLogEntry;
  }
  /*
   * Copies the selected site id request parameter, if present, into a request attribute.
   */
  private void setSelectedSiteId(HttpServletRequest request) {
    String selectedSiteId = request.getParameter(SELECTED_SITE_ID);
    if (StringUtils.isNotEmpty(selectedSiteId)) {  
	  // An empty or missing parameter leaves any existing attribute as it is.
	  request.setAttribute(SELECTED_SITE_ID, selectedSiteId);
    }
  }

}
