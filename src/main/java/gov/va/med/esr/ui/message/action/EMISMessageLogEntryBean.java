package gov.va.med.esr.ui.message.action;

import gov.va.med.esr.common.model.lookup.EmisResStatType;
import gov.va.med.esr.common.model.lookup.MessageStatus;
import gov.va.med.esr.common.model.messaging.MsdsMessageLogEntry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.Validate;

/**
 * Simple display bean wrapping an MsdsMessageLogEntry.
 */
public class EMISMessageLogEntryBean implements Serializable {

	private static final long serialVersionUID = 4334748506508366153L;
	private MsdsMessageLogEntry msdsMessageLogEntry = null;
	
	/**
	 * Null is rejected here, so the getters need no null check on the wrapped entry.
	 */
	EMISMessageLogEntryBean( MsdsMessageLogEntry msdsMessageLogEntry ) {
		Validate.notNull(msdsMessageLogEntry, "A MsdsMessageLogEntry must not be null");
		this.msdsMessageLogEntry = msdsMessageLogEntry;
	}
	
	/**
	 * @return the messageLogEntryId
	 */
	public String getMessageLogEntryId() {
		return msdsMessageLogEntry.getEntityKey().getKeyValueAsString();
	}
	/**
	 * @return the personId
	 */
	public BigDecimal getPersonId() {
		return msdsMessageLogEntry.getPersonId();
	}
	/**
	 * @return the edipi
	 */
	public String getEdipi() {
		return msdsMessageLogEntry.getEdipi();
	}
	/**
	 * @return the modification date
	 */
	public Date getModifiedOn() {
		return msdsMessageLogEntry.getModifiedOn();
	}
	
	/**
	 * @return the resStatus
	 */
	public EmisResStatType getResStatus() {
		return msdsMessageLogEntry.getResStatus();
	}
	
	/**
	 * @return Flag indicating whether or not this message is in an error state
	 */
	public boolean isError() {
		// A null status counts as not in error. Otherwise the status code is compared with the
		// name of MessageStatus.ERROR.
		return ((msdsMessageLogEntry.getStatus() != null) && 
				(msdsMessageLogEntry.getStatus().getCode().equals(MessageStatus.ERROR.getName())));
	}
}
