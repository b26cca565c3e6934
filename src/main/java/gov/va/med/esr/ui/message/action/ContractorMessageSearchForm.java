package gov.va.med.esr.ui.message.action;

import gov.va.med.fw.ui.struts.AbstractForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Used for searches for the messages sent to the contractors (CCN). Kept in the session, it
 * remembers the ICN searched for and whether the search came from E&E (the origin is standalone
 * until a search records another).
 */
public class ContractorMessageSearchForm extends AbstractForm {

    private static final long serialVersionUID = 1L;

    private String icn;
    private Boolean originEE = Boolean.FALSE;
    private boolean ignoreErrors;

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }

    public Boolean getOriginEE() {
        return originEE;
    }

    public void setOriginEE(boolean originEE) {
        this.originEE = Boolean.valueOf(originEE);
    }

    /** Whether a search with more rows than the limit shows the rows up to it instead of failing. */
    public boolean isIgnoreErrors() {
        return ignoreErrors;
    }

    public void setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    /**
     * Each request starts with errors not ignored, so a search over the limit gives its message
     * again after an earlier one did.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        ignoreErrors = false;
    }

    /**
     * Re-initialize the search criteria.
     */
    public void clear() {
        icn = null;
    }
}
