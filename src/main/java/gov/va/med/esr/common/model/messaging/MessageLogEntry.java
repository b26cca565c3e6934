package gov.va.med.esr.common.model.messaging;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

/**
 * An HL7 message in the message log: when it went out, its type, control id and site, its status
 * (a plain code), the error text a site sent back, and its body (segments ending in a carriage
 * return).
 */
public class MessageLogEntry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private Date transmissionDate;
    private String messageType;
    private String controlId;
    private String siteId;
    private String status;
    private String errorText;
    private String body;

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
