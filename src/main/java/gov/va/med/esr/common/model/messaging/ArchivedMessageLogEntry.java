package gov.va.med.esr.common.model.messaging;

import java.util.Date;

/**
 * A message log entry moved to the archived log, with the date it was archived.
 */
public class ArchivedMessageLogEntry extends MessageLogEntry {

    private static final long serialVersionUID = 1L;

    private Date archivedDate;

    public Date getArchivedDate() {
        return archivedDate;
    }

    public void setArchivedDate(Date archivedDate) {
        this.archivedDate = archivedDate;
    }
}
