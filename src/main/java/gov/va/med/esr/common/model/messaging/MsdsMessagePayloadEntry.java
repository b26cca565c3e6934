/*
 * Holds the four XML responses stored for one eMIS log entry. MsdsMessagePayloadEntryDAO fills
 * each field from its own column and gives the payload the log entry's id as its key, so a payload
 * shares the key of its MsdsMessageLogEntry.
 */
package gov.va.med.esr.common.model.messaging;

import gov.va.med.fw.model.AbstractEntity;

/**
 * The four XML responses eMIS (MSDS) gave for a logged exchange: disability, retirement,
 * eligibility and deployment. A response not received is null.
 */
public class MsdsMessagePayloadEntry extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Each field takes the column text as ResultSet.getString reads it, so a SQL NULL column
     * leaves the field null.
     */
    private String disbltyResponsePayLoad;
    private String retirementResponsePayload;
    private String elgbtyResponsePayload;
    private String deployResponsePayload;

    public String getDisbltyResponsePayLoad() {
        return disbltyResponsePayLoad;
    }

    public void setDisbltyResponsePayLoad(String disbltyResponsePayLoad) {
        this.disbltyResponsePayLoad = disbltyResponsePayLoad;
    }

    public String getRetirementResponsePayload() {
        return retirementResponsePayload;
    }

    public void setRetirementResponsePayload(String retirementResponsePayload) {
        this.retirementResponsePayload = retirementResponsePayload;
    }

    public String getElgbtyResponsePayload() {
        return elgbtyResponsePayload;
    }

    public void setElgbtyResponsePayload(String elgbtyResponsePayload) {
        this.elgbtyResponsePayload = elgbtyResponsePayload;
    }

    public String getDeployResponsePayload() {
        return deployResponsePayload;
    }

    public void setDeployResponsePayload(String deployResponsePayload) {
        this.deployResponsePayload = deployResponsePayload;
    }
}
