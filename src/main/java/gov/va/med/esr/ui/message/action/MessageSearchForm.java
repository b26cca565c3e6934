package gov.va.med.esr.ui.message.action;

import gov.va.med.fw.ui.struts.AbstractForm;

/**
 * The HL7 message log search, kept in the session: a transmission date, or a start and end date
 * of a range (MM/dd/yyyy).
 */
public class MessageSearchForm extends AbstractForm {

    private static final long serialVersionUID = 1L;

    private String transmissionDate;
    private String transmissionStartDate;
    private String transmissionEndDate;

    public String getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(String transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public String getTransmissionStartDate() {
        return transmissionStartDate;
    }

    public void setTransmissionStartDate(String transmissionStartDate) {
        this.transmissionStartDate = transmissionStartDate;
    }

    public String getTransmissionEndDate() {
        return transmissionEndDate;
    }

    public void setTransmissionEndDate(String transmissionEndDate) {
        this.transmissionEndDate = transmissionEndDate;
    }

    /**
     * Empties the criteria.
     */
    public void clear() {
        this.transmissionDate = null;
        this.transmissionStartDate = null;
        this.transmissionEndDate = null;
    }
}
