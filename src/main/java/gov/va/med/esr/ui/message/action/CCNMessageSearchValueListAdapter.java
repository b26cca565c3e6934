package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.service.CCNServiceLogCriteria;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.util.StringUtils;

import org.apache.struts.action.ActionForm;

/**
 * SearchValueListAdapter for the messages sent to the contractors: searches by the form's ICN.
 */
public class CCNMessageSearchValueListAdapter extends SearchValueListAdapter {

    /**
     * Copies the ContractorMessageSearchForm's ICN, without surrounding blanks, into the
     * CCNServiceLogCriteria.
     */
    protected void populateFormAttributes(ActionForm actionForm, SearchQueryInfo searchQueryInfo) {
        ((CCNServiceLogCriteria) searchQueryInfo).setIcn(StringUtils.trim(((ContractorMessageSearchForm) actionForm).getIcn()));
    }
}
