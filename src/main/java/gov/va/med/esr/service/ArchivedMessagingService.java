package gov.va.med.esr.service;

import gov.va.med.esr.common.model.messaging.ArchivedMessageLogEntry;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The archived HL7 message log (table archived_message_log).
 */
public class ArchivedMessagingService {

    private JdbcTemplate jdbcTemplate;

    /** The archived entry of this id; null when there is none. */
    public ArchivedMessageLogEntry getMessageLogEntryById(BigDecimal id) throws ServiceException {
        return (ArchivedMessageLogEntry) DataAccessUtils.singleResult(jdbcTemplate.query("SELECT " + MessagingService.COLUMNS
                + ", archived_date FROM archived_message_log WHERE message_log_id = ?", MessagingService.ROW_MAPPER, id));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
