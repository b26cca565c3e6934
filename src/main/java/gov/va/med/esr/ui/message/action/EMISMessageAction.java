/*
 * Serves the eMIS message search page and the detail, raw, parsed and error views of a chosen
 * message. A search builds a value list from the form through the search adapter, stores it in the
 * request and shows the search page again, with a notice when nothing matched or the record limit
 * was hit. The three detail views share one chain: getSelectedMessageForm calls
 * getSelectedMessagePayload, which calls getSelectedMessage. Each step leaves its result in a
 * request attribute for the page to read. The selected log entry is also cached in the session,
 * keyed by the "selectedEMISMsgId" request parameter.
 */
package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.messaging.MsdsMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MsdsMessagePayloadEntry;
import gov.va.med.esr.common.ui.form.emis.EMISServiceDataForm;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.ui.struts.ValueListActionUtils;
import gov.va.med.fw.util.StringUtils;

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
 * Action that handles requests for information on MSDS messages.
 *
 */
public class EMISMessageAction extends AbstractAction implements MessageConstants {

	public static final int MAX_CHARS_PER_LINE = 100; 
	public static final int MIN_RAW_MESSAGE_ROWS = 22;

	/**
	 * Display the eMIS search page, clearing the form when coming from the banner
	 */
	public ActionForward display(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The form is cleared only when the request says it came from the banner, so other callers
		// keep their criteria. Calling equals on the literal also handles a missing parameter.
		if("banner".equals(request.getParameter("comingFrom"))) {
			((EMISMessageSearchForm) actionForm).clear();
		}
		return mapping.findForward(DISPLAY_SEARCH);
	}
	/**
	 * Clear the form and re-display the page.
	 */
	public ActionForward clear(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		((EMISMessageSearchForm) actionForm).clear();
		// Clearing happens here; display clears again only if the comingFrom parameter is
		// "banner".
		return display(mapping, actionForm, request, response);
	}
	/**
	 * Perform a search
	 */
	public ActionForward search(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// A search that finds nothing still returns to the search page, with an information
		// message and the empty value list stored.
		try {
			EMISMessageSearchForm form = (EMISMessageSearchForm) actionForm;    	
			ValueList valueList = ValueListActionUtils.getValueList(form, request, EMIS_MESSAGE_SEARCH_TABLE_ID, EMIS_MESSAGE_SEARCH_ADAPTER);
			ValueListActionUtils.setValueList(request, valueList, VALUE_LIST);

			if ((valueList == null) || (!valueList.hasNext())) {
				addInformationMessage(request, "errors.search.noresult");
			}

		} catch (Exception ex) {
			// The record limit error may arrive wrapped in other exceptions. The loop follows
			// getCause until it finds one, or reaches null when none is in the chain.
			Throwable cause = ex;
			while (cause != null && !(cause instanceof MaxRecordsExceededException)) {
				cause = cause.getCause();
			}
			
			if (cause instanceof MaxRecordsExceededException){
				addActionMessage(request, new ActionMessage("errors.max.records.exceeded", 
						new Integer( ((MaxRecordsExceededException)cause).getTotalRecords() ),
						new Integer( ((MaxRecordsExceededException)cause).getRecordLimit() )));
			} else {
				// Any failure whose chain holds no MaxRecordsExceededException is rethrown
				// unchanged.
				throw ex;
			}
		} 
		return display(mapping, actionForm, request, response);
	}
	/**
	 * The returned form is not used here; the detail page reads the log entry, payload and parsed
	 * form from request attributes.
	 */
	public ActionForward viewDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		getSelectedMessageForm( request );

		return mapping.findForward(DISPLAY_DETAIL);
	}

	public ActionForward viewRawMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
        // Will load both the selected EMISServiceDataForm as well as the MsdsMessagePayloadEntry
		getSelectedMessageForm( request );

		return mapping.findForward(DISPLAY_RAW_MESSAGE);
	}

	public ActionForward viewParsedMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
        // Will load both the selected EMISServiceDataForm and MsdsMessagePayloadEntry
		getSelectedMessageForm( request );
			
		return mapping.findForward(DISPLAY_PARSED_MESSAGE);
	}

	/**
	 * Only the log entry is loaded here, without its payload or parsed form.
	 */
	public ActionForward viewErrorMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		setSelectedSiteId( request );
		
		request.setAttribute(EMIS_SELECTED_MESSAGE, getSelectedMessage(request));
		return mapping.findForward(DISPLAY_ERROR_MESSAGE);
	}
	
	public void afterPropertiesSet() throws Exception {
		// Startup stops with an error when the messaging service has not been set, since every
		// lookup below uses it.
		Validate.notNull(getMsdsMessagingService(), "Missing required messaging service");
	}

	protected Map getKeyMethodMap() {
		// The map is built on the first call and reused on every later call.
		if (keyMethodMap == null) {
			keyMethodMap = new HashMap();
			keyMethodMap.put("button.display", "display");
			keyMethodMap.put("button.search", "search");
			keyMethodMap.put("button.clear", "clear");
			keyMethodMap.put("button.viewDetail", "viewDetail");
			keyMethodMap.put("link.viewParsedMessage", "viewParsedMessage");
			keyMethodMap.put("link.viewRawMessage", "viewRawMessage");
			keyMethodMap.put("link.viewErrorMessage", "viewErrorMessage");
		}

		return keyMethodMap;
	}

	private void setSelectedSiteId( HttpServletRequest request ) {
		String selectedSiteId = request.getParameter(EMIS_SELECTED_SITE_ID);

		if (StringUtils.isNotEmpty(selectedSiteId)) {
			request.setAttribute(EMIS_SELECTED_SITE_ID, selectedSiteId);
		}
	}
	private MsdsMessageLogEntry getSelectedMessage( HttpServletRequest request ) throws Exception {

		MsdsMessageLogEntry messageLogEntry = null;
		String msgId = request.getParameter("selectedEMISMsgId");
		
		// With no message id, nothing is looked up and null is returned.
		if (StringUtils.isNotEmpty(msgId)) {
			HttpSession session = request.getSession();
			messageLogEntry = (MsdsMessageLogEntry)session.getAttribute(EMIS_SELECTED_MESSAGE);

			// Has the object already been pulled into the session (and it relates to the selected record)
			if ((messageLogEntry == null) || (StringUtils.equals(msgId,messageLogEntry.getEntityKey().getKeyValueAsString())==false)) {
				// Reached when nothing is cached yet or the cached entry's key differs from msgId.
				// The id is read as a BigDecimal, so a non-numeric id throws. The session copy is
				// replaced only when the lookup finds an entry.
				if (getMsdsMessagingService().getMessageLogEntryById(new BigDecimal(msgId)) != null) {
					messageLogEntry = getMsdsMessagingService().getMessageLogEntryById(new BigDecimal(msgId));
					session.setAttribute(EMIS_SELECTED_MESSAGE, messageLogEntry);
				}
			}
		}
		
		return messageLogEntry;
	}

	private MsdsMessagePayloadEntry getSelectedMessagePayload( HttpServletRequest request ) throws Exception {
		
		MsdsMessageLogEntry messageLogEntry = getSelectedMessage(request);
		MsdsMessagePayloadEntry messagePayloadEntry = null;
		// With no selected entry, the payload stays null and the request attribute is set to null.
		if (messageLogEntry!=null) {
			messagePayloadEntry = getMsdsMessagingService().getMsdsMessagePayloadEntryDAO().find(messageLogEntry);
		}
		// The site id is copied to a request attribute only when the parameter is not empty.
		setSelectedSiteId( request );
		request.setAttribute(EMIS_SELECTED_MESSAGE_PAYLOAD, messagePayloadEntry);		
		return messagePayloadEntry;
	}
	private EMISServiceDataForm getSelectedMessageForm( HttpServletRequest request ) throws Exception {

		MsdsMessagePayloadEntry messagePayloadEntry = getSelectedMessagePayload(request);
		EMISServiceDataForm emisServiceDataForm = null;
		if (messagePayloadEntry != null) {
			// The payload is parsed only when all four response payloads are present; otherwise
			// the form attribute is null. For example, a payload missing only the deploy response
			// yields no parsed form.
			if ( (messagePayloadEntry.getDisbltyResponsePayLoad() != null) && (messagePayloadEntry.getRetirementResponsePayload() != null)
					&& (messagePayloadEntry.getElgbtyResponsePayload() != null) && (messagePayloadEntry.getDeployResponsePayload() != null)){
				emisServiceDataForm = getMsdsMessagingService().getParsedResponse(messagePayloadEntry);
			}
		}
		setSelectedSiteId( request );
		request.setAttribute(EMIS_SELECTED_MESSAGE_FORM, emisServiceDataForm);
		
		return emisServiceDataForm;
	}

}
