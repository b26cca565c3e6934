package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.infra.ImpreciseDate;
import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.service.SystemParameterService;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.ui.struts.ValueListActionUtils;
import gov.va.med.fw.ui.valuelist.MaxRecordsExceededValueListException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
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
 * Action that handles requests for user information on messages sent to and from the Contractor.
 *
 */
public class ContractorMessageAction extends AbstractAction implements MessageConstants {

	/**
	 * Display the CCN search page
	 */
	public ActionForward display(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The plain display action leaves the session origin flag as it is. Only displayCCN resets
		// it.
		return mapping.findForward(DISPLAY_CCN_SEARCH);
	}

	/**
	 * Initializes the page.
	 */
	public ActionForward displayCCN(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();
		// Entering from the CCN link marks the page as a standalone search, not one opened from
		// E&E.
		session.setAttribute("fromEE", false);

		return mapping.findForward(DISPLAY_CCN_SEARCH);
	}

	/**
	 * Searches for CCN Messages of the selected person
	 */
	public ActionForward displayCCNResults(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		((ContractorMessageSearchForm) actionForm).clear();
		// The clone is used only to read the VPID into the form's ICN before searching; with no
		// person selected the ICN stays cleared.
		Person selectedPerson = getSelectedPerson(request);
		Person updatedPerson = selectedPerson != null ? (Person)selectedPerson.clone() : null;

		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
        if ( updatedPerson != null ) {
        	form.setIcn(updatedPerson.getVPIDValue());
        }
        // Search from E&E, so set origin flag as true
		return forwardSearchBasedOnSource(mapping, form, request, response, true);
	}

	/**
	 *  Obtain the selected Person object from the Sandbox.
	 *  <p>
	 *  If there is no Person object in the request, this implies that no row has yet been selected
	 *   
	 * @param request - the HttpServletRequest for the current session
	 * @return the the selected Person object in the Sandbox
	 */
	protected Person getSelectedPerson(HttpServletRequest request) {
		return (Person) getSandboxEntry(request, "SelectedPerson");
	}


	/**
	 * Clear the form and re-display the page.
	 */
	public ActionForward clear(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {


		((ContractorMessageSearchForm) actionForm).clear();
		return display(mapping, actionForm, request, response);
	}

	/**
	 * Runs the CCN search and stores the result list under "vlhlist". The origin is recorded on
	 * both the form and the session. An empty result from E&E goes to "noccnSearchResults"; every
	 * other path renders "displayCCNSearch".
	 */
	public ActionForward forwardSearchBasedOnSource(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response, boolean fromEE) throws Exception {
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		ActionMessage errorMessage = null;

		try {
			form.setOriginEE(fromEE);
			ValueList valueList = ValueListActionUtils.getValueList(form, request, CCNMESSAGE_SEARCH_TABLE_ID, CCNMESSAGE_SEARCH_ADAPTER);
			ValueListActionUtils.setValueList(request, valueList, VALUE_LIST);

			if ((valueList == null) || (!valueList.hasNext())) {
				if (fromEE) {
					addInformationMessage(request, "message.ccn.searchResultsNotFound");
					return mapping.findForward(NO_CCN_SEARCH_RESULTS);
				}
				addInformationMessage(request, "errors.search.noresult");
			}

		} catch (MaxRecordsExceededValueListException ex) {

			// With errors ignored, the second query returns the capped list instead of throwing
			// again, so the user still sees the partial results.
			form.setIgnoreErrors(true);

			ValueList valueList = ValueListActionUtils.getValueList(form, request, CCNMESSAGE_SEARCH_TABLE_ID, CCNMESSAGE_SEARCH_ADAPTER);
			ValueListActionUtils.setValueList(request, valueList, VALUE_LIST);

			errorMessage = new ActionMessage( "errors.max.records.exceeded",
				  new Integer( ex.getTotalRecords() ),
				  new Integer( ex.getRecordLimit() ));

			// The message is parked on the request and added further down, together with any
			// message stored under the same name earlier in this request.
			request.setAttribute("ActionErrorMessage", errorMessage);

		} 
		request.getSession().setAttribute("fromEE",fromEE);
		request.getSession().setAttribute("tabName","eligibility");
		SystemParameterService sps = this.getSystemParameterService();
		String enabled = null;
		if (sps != null)
		{
			enabled = sps.getCCNEnabled();
		}
		// CCN controls show only when the parameter is "Y", in any case. A missing service or
		// value hides them.
		boolean showCCNControls = (enabled!=null && "Y".equalsIgnoreCase(enabled));
		request.getSession().setAttribute("ccnEnabled",  showCCNControls);
		if (request.getAttribute("ActionErrorMessage") != null) {
			errorMessage = (ActionMessage)request.getAttribute("ActionErrorMessage");
			addActionMessage(request, errorMessage);
		}
		return mapping.findForward(DISPLAY_CCN_SEARCH);
	}
	/**
 	 * Perform search, pay specific attention to the possibility that an exception
 	 * will be thrown to inform that maximum search results were exceeded.  In this
 	 * case, grab the value list that was implicit generated by the search query so that
 	 * it can be presented to the user.
 	 * <p>
 	 * This action should be used when the search is not initiated from E&E.
 	 */
	public ActionForward search(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		return forwardSearchBasedOnSource(mapping, actionForm, request, response, false);
	}
	/**
	 * Perform search 
	 * <p>
	 * This action should be used when the search is initiated from E&E.
	 */
	public ActionForward forwardFromEE(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		return forwardSearchBasedOnSource(mapping, actionForm, request, response, true);
	}
	/**
	 * View details for the selected rows.
	 */
	public ActionForward viewDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		Boolean fromEE = form.getOriginEE();
		// The origin recorded on the form by the last search decides the session flag the detail
		// page sees.
		request.getSession().setAttribute("fromEE",fromEE.booleanValue());
		request.getSession().setAttribute("tabName","eligibility"); 
		request.setAttribute(SELECTED_CCN_MESSAGE, getSelectedMessage(request));
		setSelectedSiteId(request);

		return mapping.findForward(DISPLAY_CCN_DETAIL);
	}
	/**
	 * Retransmit the selected message.
	 */
	public ActionForward retransmit(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// An empty id skips retransmission but still re-runs the search to refresh the table.
		String messageLogId = request.getParameter("selectedCCNMsgId");
		if (StringUtils.isNotEmpty(messageLogId)) {
			// set this message to be reprocessed. Refresh the table with new data
			getCcnServiceLogService().triggerRetransmission(messageLogId);
			addInformationMessage(request, MESSAGE_RETRANSMITTED);
		}
		setSelectedSiteId(request);
		ContractorMessageSearchForm form = (ContractorMessageSearchForm) actionForm;
		Boolean fromEE = form.getOriginEE();
		// The search is repeated with the original origin, so the user stays in the same E&E or
		// standalone flow.
		return forwardSearchBasedOnSource(mapping, actionForm, request, response, fromEE );
	}

	public void afterPropertiesSet() throws Exception {
		Validate.notNull(getCcnServiceLogService(), "Missing required messaging service");
	}

	/**
	 * Keys must match the button and link resource keys exactly, including "buttom.retransmit".
	 * "button.search" and "button.searchCCN" both run search.
	 */
	protected Map getKeyMethodMap() {
		if (keyMethodMap == null) {
			keyMethodMap = new HashMap();
			keyMethodMap.put("button.display", "display");
			keyMethodMap.put("link.displayCCN", "displayCCN");
			keyMethodMap.put("button.search", "search");
			keyMethodMap.put("link.displayCCNResults", "displayCCNResults");
			keyMethodMap.put("button.searchCCN", "search");
			keyMethodMap.put("button.clear", "clear");
			keyMethodMap.put("buttom.retransmit", "retransmit");
			keyMethodMap.put("button.viewDetail", "viewDetail");
			keyMethodMap.put("label.message.forwardFromEE", "forwardFromEE");
		}

		return keyMethodMap;
	}
	/**
	 * Loads the entry named by "selectedCCNMsgId", which holds "id,type". For example
	 * "123,ReceivedServiceLog" gives id "123" and type "ReceivedServiceLog".
	 */
	private CCNServiceLogEntry getSelectedMessage( HttpServletRequest request ) throws Exception {


		CCNServiceLogEntry messageLogEntry = null;
		// the parameter holds the message id and the message type, separated by a comma; without
		// a comma it is the id alone, and a missing parameter gives no entry
		String msgId = request.getParameter("selectedCCNMsgId");
		String msgType = StringUtils.substringAfter(msgId, ",");
		msgId = StringUtils.substringBefore(msgId, ",");
		PersonTraits pTraits = new PersonTraits();

		if (StringUtils.isNotEmpty(msgId)) {
			HttpSession session = request.getSession();
			messageLogEntry = (CCNServiceLogEntry)session.getAttribute(SELECTED_CCN_MESSAGE);
			// For ReceivedServiceLog the id belongs to a received entry, so the lookup goes
			// through the received id.
			if (msgType.equalsIgnoreCase("ReceivedServiceLog"))
				messageLogEntry = getCcnServiceLogService().getCCNServiceLogEntryByReceivedId(new BigDecimal(msgId));
			else
				messageLogEntry = getCcnServiceLogService().getCCNServiceLogEntryById(new BigDecimal(msgId));

			if ( messageLogEntry != null) {
				log.debug("trying to get receivedEntries");

				messageLogEntry.setReceivedEntries(getCcnServiceLogService().getReceivedServiceLogEntriesByServiceLogEntry(messageLogEntry));
				if (msgType.equalsIgnoreCase("ReceivedServiceLog")) {
					List<CCNReceivedServiceLogEntry> recd = messageLogEntry.getReceivedEntries();
					if ((recd != null)&&(!recd.isEmpty())) {
						// The displayed status is the ack status of the received entry whose key
						// equals the id. If several match, the last one wins.
						for (CCNReceivedServiceLogEntry rsl : recd) {
							if ((rsl!=null)&&(rsl.getEntityKey()!=null)&& 
									(msgId.equalsIgnoreCase(rsl.getEntityKey().getKeyValueAsString())))
								messageLogEntry.setTransmissionStatusType(rsl.getAckStatusType());
						}
					}
				} else if (msgType.equalsIgnoreCase("FileTransfer")) {
					CCNFileTransfer ft = messageLogEntry.getFileTransfer();
					if (ft != null)
					{
						// For FileTransfer the status comes from the transfer record. With no
						// transfer the entry's own status is kept.
						messageLogEntry.setTransmissionStatusType( ft.getTransmissionStatus());
					}
					
				}
				else
					messageLogEntry.setTransmissionStatusType(messageLogEntry.getTransmissionStatusType());

				log.debug("Found " + messageLogEntry.getReceivedEntries().size());
				// The stored death date is replaced by its display form. A day-precise date
				// becomes "MM/dd/yyyy", such as "05/14/1950"; a less precise one becomes month "/"
				// year.
				String death = messageLogEntry.getDateOfDeath();
				if (StringUtils.isEmpty(death) == false) {

					ImpreciseDate deathDate = new ImpreciseDate(death);
					if (deathDate.isDayPrecise()) {
						death = DateUtils.format(deathDate.getDate(), "MM/dd/yyyy");
					}
					else {
						death = deathDate.getMonth() + "/" + deathDate.getYear();
					}
					messageLogEntry.setDateOfDeath(death);
				}
				// A failed traits lookup is only logged, and the empty PersonTraits created above
				// is stored, so the detail page still renders.
				try {
					pTraits = getPersonHelperService().getPersonTraitsByVPID(messageLogEntry.getPerson().getVPIDValue());
				}
				catch ( Exception ex ) {
					logger.info("Error retrieving Traits");
					logger.info(ex);
				}
				// Old upper-case keys are removed; the traits now live under "selectedCCNTraits".
				if ( session.getAttribute("SELECTED_CCN_MESSAGE") != null ) {
					session.removeAttribute("SELECTED_CCN_MESSAGE");
				}
				if ( session.getAttribute("SELECTED_CCN_TRAITS") != null ) {
					session.removeAttribute("SELECTED_CCN_TRAITS");
				}
				session.setAttribute(SELECTED_CCN_TRAITS, pTraits);
			}

		}

		return messageLogEntry;

	}

	/**
	 * The site id is copied to the request only when present, so the page can reselect it.
	 */
	private void setSelectedSiteId( HttpServletRequest request ) {
		String selectedSiteId = request.getParameter(CCN_SELECTED_SITE_ID);

		if (StringUtils.isNotEmpty(selectedSiteId)) {
			request.setAttribute(CCN_SELECTED_SITE_ID, selectedSiteId);
		}
	}
}
