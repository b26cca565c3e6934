package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.service.MessageLogCriteria;
import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.ui.valuelist.ValueListException;

import org.apache.struts.action.ActionForm;

/**
 * SearchValueListAdapter of the HL7 message log: the search form's dates become the
 * MessageLogCriteria.
 */
public class MessageSearchValueListAdapter extends SearchValueListAdapter {

    /**
     * Copies the search form's dates into the criteria; text that is not a date comes out as a
     * ValueListException.
     */
    protected void populateFormAttributes(ActionForm actionForm, SearchQueryInfo searchQueryInfo)
            throws ValueListException {
        try {
            MessageSearchForm form = (MessageSearchForm) actionForm;
            MessageLogCriteria criteria = (MessageLogCriteria) searchQueryInfo;
            criteria.setTransmissionDate(DateUtils.getDate(form.getTransmissionDate()));
            criteria.setStartDate(DateUtils.getDate(form.getTransmissionStartDate()));
            criteria.setEndDate(DateUtils.getDate(form.getTransmissionEndDate()));
        } catch (Exception ex) {
            throw new ValueListException("Unable to copy properties from FormBean to SearchQueryInfo.", ex);
        }
    }
}
