package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.fw.ui.struts.AbstractForm;
import gov.va.med.fw.util.StringUtils;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Used for searches for MSDS / eMISS messages
 * 
 */
public class EMISMessageSearchForm extends AbstractForm  {
	private static final long serialVersionUID = -5395625663235945041L;
	    
    private String responseDate;
    
    private String responseStartDate;
    private String responseEndDate;

    private String memberId;
    private String responseStatus;
    
	/**
	 * @return the responseDate
	 */
	public String getResponseDate() {
		return responseDate;
	}
	/**
	 * @param responseDate the responseDate to set
	 */
	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}
	/**
	 * @return the responseStartDate
	 */
	public String getResponseStartDate() {
		return responseStartDate;
	}
	/**
	 * @param responseStartDate the responseStartDate to set
	 */
	public void setResponseStartDate(String responseStartDate) {
		this.responseStartDate = responseStartDate;
	}
	/**
	 * @return the responseEndDate
	 */
	public String getResponseEndDate() {
		return responseEndDate;
	}
	/**
	 * @param responseEndDate the responseEndDate to set
	 */
	public void setResponseEndDate(String responseEndDate) {
		this.responseEndDate = responseEndDate;
	}
	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}
	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * @return the responseStatus
	 */
	public String getResponseStatus() {
		return responseStatus;
	}
	/**
	 * @param responseStatus the responseStatus to set
	 */
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
	
    /**
     * Validates the response date fields on the form, ensuring that they are well formed,
     * that a response date is not combined with a date range and that the range is ordered.
     */
    @Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest req) {
    	// Each check below runs only while no error has been found. The first failure returns a
    	// single-message ActionErrors at once.
    	ActionErrors errors = super.validate(mapping, req);
    	
    	// Validate the Response Date here.
    	if ((errors == null || errors.isEmpty()) && StringUtils.isNotEmpty(responseDate)) {
 
    		// Check for a valid format.
    		try {
        		// Used only as a format check; a parse failure becomes the invalid-date message.
        		DateUtils.getDate(responseDate, false);
    		} catch (Exception e) {
    			errors = new ActionErrors();
    			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(MessageConstants.EMIS_RESPONSE_DATE_INVALID));
    			return errors;
			}    		
    	}

    	// Validate the Response Start Date here.
    	if ((errors == null || errors.isEmpty()) && StringUtils.isNotEmpty(responseStartDate)) {
 
    		// Check for a valid format.
    		try {
        		DateUtils.getDate(responseStartDate, false);
    		} catch (Exception e) {
    			errors = new ActionErrors();
    			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(MessageConstants.EMIS_RESPONSE_START_DATE_INVALID));
    			return errors;
			}    		
    	}
    	// Validate the Response End Date here.
    	if ((errors == null || errors.isEmpty()) && StringUtils.isNotEmpty(responseEndDate)) {
 
    		// Check for a valid format.
    		try {
        		DateUtils.getDate(responseEndDate, false);
    		} catch (Exception e) {
    			errors = new ActionErrors();
    			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(MessageConstants.EMIS_RESPONSE_END_DATE_INVALID));
    			return errors;
			}    		
    	}
    	
    	// We can't have BOTH Response Date and RangeResponse Date
    	if ((errors == null ||  errors.isEmpty()) && StringUtils.isNotEmpty(responseDate) && (StringUtils.isNotEmpty(responseStartDate) || StringUtils.isNotEmpty(responseEndDate))){
			errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(MessageConstants.EMIS_EITHER_ONE_REQUIRED));
    		return errors;
    	}
    	
    	if (errors == null || errors.isEmpty()) {
    		// Valid responseStartDate must not be after the responseEndDate
    		Date startDate = DateUtils.getDate(responseStartDate);
    		Date endDate= DateUtils.getDate(responseEndDate);
    		// If the start date exists and is after the end date - then report as invalid. 
    		if ((startDate != null) && (endDate != null) && startDate.after(endDate)) {

    			errors = new ActionErrors();
    			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(MessageConstants.RESPONSE_START_END_DATE_CONFLICT));
    			return errors;
    		}
    	}
    	
    	return errors;
    }
	/**
	 * Re-initialize this form bean.
	 */
	public void clear() {
        // All five criteria are reset, which both clear and a banner display rely on.
        this.memberId = null;
        this.responseDate = null;
        this.responseStartDate = null;
        this.responseEndDate = null;
        this.responseStatus = null;
	}
}
