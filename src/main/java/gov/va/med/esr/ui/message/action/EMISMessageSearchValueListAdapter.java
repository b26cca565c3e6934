/*
 * Adapts the EMIS message-log search for paged display. populateFormAttributes copies the search
 * form into an EMISMessageLogCriteria, turning an entered member id into a person id through the
 * delegate and person services. performPostQueryProcessing takes the entries the query returned,
 * looks up each person's EDIPI, and wraps each entry in an EMISMessageLogEntryBean for the page.
 * All three services are injected through setters and must be set before either hook runs.
 */
package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.lookup.EmisResStatType;
import gov.va.med.esr.common.model.messaging.MsdsMessageLogEntry;
import gov.va.med.esr.common.model.person.id.VPIDEntityKey;
import gov.va.med.esr.service.EMISMessageLogCriteria;
import gov.va.med.esr.service.PSDelegateService;
import gov.va.med.esr.service.PersonIdentityTraits;
import gov.va.med.esr.service.PersonService;
import gov.va.med.esr.ui.common.service.LookupCacheService;
import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.ui.valuelist.ValueListException;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mlw.vlh.ValueListInfo;

import org.apache.struts.action.ActionForm;

/**
 * SearchValueListAdapter for EMIS messages. 
 */
@SuppressWarnings("unchecked")
public class EMISMessageSearchValueListAdapter extends SearchValueListAdapter
{
	private static final long serialVersionUID = 5334948882880909699L;
	private LookupCacheService lookupCacheService;
	private PSDelegateService psDelegateService;
	private PersonService personService;
  
    /**
     * A null result list goes straight to the superclass. Otherwise the method returns a new list
     * with one bean per entry, in the same order; every element must be an MsdsMessageLogEntry or
     * the cast throws.
     */
    protected List performPostQueryProcessing(List results, SearchQueryInfo searchQueryInfo, ValueListInfo vlInfo) throws ValueListException {
	
    	if (results == null) {
    		return super.performPostQueryProcessing(results, searchQueryInfo, vlInfo);
    	}
    	List wrappedResults = new ArrayList();
    	
    	Iterator iter = results.iterator();
    	
    	while(iter.hasNext()) {
    		MsdsMessageLogEntry logEntry = (MsdsMessageLogEntry) iter.next();
    		BigDecimal personId = logEntry.getPersonId();
    		String edipi = null;
    		try {
    			// If the EDIPI lookup throws ServiceException, the EDIPI becomes empty so that one
    			// row cannot fail the whole page; other exceptions still propagate.
    			edipi = personService.getEDIPIBYPersonId(personId);
    		} catch(ServiceException e) {
    			edipi = "";
    		}
    		
            // The EDIPI is set on the entry itself before wrapping, so the caller's objects carry
            // it too.
            logEntry.setEdipi(edipi);
    		wrappedResults.add(new EMISMessageLogEntryBean(logEntry));
    	}

    	return wrappedResults;
    }    

    protected void populateFormAttributes(ActionForm actionForm, SearchQueryInfo searchQueryInfo)
        throws ValueListException {

        try {
            EMISMessageSearchForm form = (EMISMessageSearchForm) actionForm;
            EMISMessageLogCriteria criteria = (EMISMessageLogCriteria) searchQueryInfo;
            PersonService ps = getPersonService();
            PSDelegateService psd = getPsDelegateService();
            // The person-id criterion is touched only when a member id was entered.
            if (StringUtils.isNotEmpty(form.getMemberId())) {
            	
            	String memberId = form.getMemberId();
                BigDecimal personId = null;
                if (memberId != null && (!memberId.isEmpty())) {
                  // If any step of the member-id to person-id chain fails, the criteria id becomes
                  // zero rather than being left unset.
                  try {
                    //get the vpid 
                    psd.getVPIDByMemberId(memberId);
                    PersonIdentityTraits personIdentityTraits = psd.getIdentityTraitsByMemberId(memberId);
                    VPIDEntityKey vpid = personIdentityTraits.getVpid();
                    personId = ps.getPersonIdByVPID(vpid).getPersonId();
                  } catch(Exception e) {
                	  personId = BigDecimal.ZERO; 
                  }
                }                
                criteria.setId(personId);
            }
            
            // Each date string is converted separately; the single date and the range are copied
            // as given, with no check between them here.
            criteria.setDate(DateUtils.getDate(form.getResponseDate()));
            criteria.setStartDate(DateUtils.getDate(form.getResponseStartDate()));
            criteria.setEndDate(DateUtils.getDate(form.getResponseEndDate()));
            // The status is resolved from the lookup cache by its code, and only when a code was
            // entered; otherwise the status is left as it was.
            if (StringUtils.isNotEmpty(form.getResponseStatus())) {
                criteria.setStatus((EmisResStatType)getLookupCacheService().getByCodeFromCache(EmisResStatType.class, form.getResponseStatus()));
            }
        }
        catch (Exception ex) {
            // Any exception here, including a bad cast of the form or the criteria, is rethrown as
            // a ValueListException.
            throw new ValueListException("Unable to copy properties from FormBean to SearchQueryInfo.", ex);
        }
    }  

    public LookupCacheService getLookupCacheService() {
		return lookupCacheService;
	}
	public void setLookupCacheService(LookupCacheService lookupCacheService) {
		this.lookupCacheService = lookupCacheService;
	}

	public PSDelegateService getPsDelegateService() {
		return psDelegateService;
	}

	public void setPsDelegateService(PSDelegateService psDelegateService) {
		this.psDelegateService = psDelegateService;
	}

	public PersonService getPersonService() {
		return personService;
	}

	public void setPersonService(PersonService personService) {
		this.personService = personService;
	}

}
