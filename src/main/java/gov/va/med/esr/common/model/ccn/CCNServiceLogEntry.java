/*
 * Holds one message sent to a contractor about a person. CCNServiceLogService builds it from a
 * ccn_service_log row joined to person and, when there is one, to its file transfer. The answers
 * received to it are read by a separate query.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;
import java.util.List;

/**
 * A message sent to a contractor about a person: its status, the person's date of death as
 * stored (an imprecise date's text), the file it was transferred in, if any, and the answers
 * received to it.
 */
public class CCNServiceLogEntry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The service mapper fills only this person's key and VPID.
     */
    private Person person;
    private String messageType;
    private Date transmissionDate;
    private String transmissionStatusType;
    /**
     * Kept as text. As ImpreciseDate reads such text, "03/2010" gives month 3, no day and year
     * 2010, and getDate gives March 1, 2010.
     */
    private String dateOfDeath;
    /**
     * Null when the message went out on its own. The mapper sets it only when the row's
     * file_transfer_id is not SQL NULL.
     */
    private CCNFileTransfer fileTransfer;
    /**
     * The row mapper never fills this, so it stays null until it is set, for example with the
     * oldest-first list from getReceivedServiceLogEntriesByServiceLogEntry.
     */
    private List<CCNReceivedServiceLogEntry> receivedEntries;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public String getTransmissionStatusType() {
        return transmissionStatusType;
    }

    public void setTransmissionStatusType(String transmissionStatusType) {
        this.transmissionStatusType = transmissionStatusType;
    }

    public String getDateOfDeath() {
        return dateOfDeath;
    }

    public void setDateOfDeath(String dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public CCNFileTransfer getFileTransfer() {
        return fileTransfer;
    }

    public void setFileTransfer(CCNFileTransfer fileTransfer) {
        this.fileTransfer = fileTransfer;
    }

    public List<CCNReceivedServiceLogEntry> getReceivedEntries() {
        return receivedEntries;
    }

    public void setReceivedEntries(List<CCNReceivedServiceLogEntry> receivedEntries) {
        this.receivedEntries = receivedEntries;
    }
}
