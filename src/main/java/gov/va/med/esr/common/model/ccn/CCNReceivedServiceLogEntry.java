package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

/**
 * An answer received from a contractor to a sent message, with its acknowledgement status.
 */
public class CCNReceivedServiceLogEntry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private Date receivedDate;
    private String ackStatusType;

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getAckStatusType() {
        return ackStatusType;
    }

    public void setAckStatusType(String ackStatusType) {
        this.ackStatusType = ackStatusType;
    }
}
