package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

/**
 * A file of messages transferred to a contractor, with the status of its transfer.
 */
public class CCNFileTransfer extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private String transmissionStatus;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTransmissionStatus() {
        return transmissionStatus;
    }

    public void setTransmissionStatus(String transmissionStatus) {
        this.transmissionStatus = transmissionStatus;
    }
}
