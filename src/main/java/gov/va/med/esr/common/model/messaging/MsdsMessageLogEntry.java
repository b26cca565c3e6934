package gov.va.med.esr.common.model.messaging;

import gov.va.med.esr.common.model.lookup.EmisResStatType;
import gov.va.med.esr.common.model.lookup.MessageStatus;
import gov.va.med.fw.model.AbstractEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A logged exchange with eMIS (MSDS) about one person: when it was last modified, what eMIS
 * answered and how its processing ended. The EDIPI is not stored with it; the search fills it in.
 */
public class MsdsMessageLogEntry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private BigDecimal personId;
    private String edipi;
    private Date modifiedOn;
    private EmisResStatType resStatus;
    private MessageStatus status;
    private String errorText;

    public BigDecimal getPersonId() {
        return personId;
    }

    public void setPersonId(BigDecimal personId) {
        this.personId = personId;
    }

    public String getEdipi() {
        return edipi;
    }

    public void setEdipi(String edipi) {
        this.edipi = edipi;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Date modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public EmisResStatType getResStatus() {
        return resStatus;
    }

    public void setResStatus(EmisResStatType resStatus) {
        this.resStatus = resStatus;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /** The error the processing ended with, for the error page; null when none. */
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
