package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNFileTransfer;
import gov.va.med.esr.common.model.ccn.CCNReceivedServiceLogEntry;
import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.util.StringUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * The log of the messages sent to the contractors (table ccn_service_log), the files they were
 * transferred in (ccn_file_transfer) and the answers received to them (ccn_received_service_log).
 * Rows of the log are named by "id,type": type ReceivedServiceLog names a received answer, type
 * FileTransfer a sent message transferred in a file, type ServiceLog any other sent message.
 */
public class CCNServiceLogService implements PaginatedSearchService {

    /** The status of a message queued to be sent again. */
    private static final String RETRANSMIT = "RETRANSMIT";

    private static final String RECEIVED = "ReceivedServiceLog";
    private static final String FILE_TRANSFER = "FileTransfer";

    private static final String ENTRY_SQL = "SELECT s.service_log_id, s.message_type, s.transmission_date,"
            + " s.transmission_status, s.date_of_death, p.person_id, p.vpid, f.file_transfer_id, f.file_name,"
            + " f.transmission_status AS file_status FROM ccn_service_log s JOIN person p ON p.person_id = s.person_id"
            + " LEFT JOIN ccn_file_transfer f ON f.file_transfer_id = s.file_transfer_id WHERE s.service_log_id = ";

    /** The rows of a person's log, newest first, with the status a row shows by its type. */
    private static final String SEARCH_SQL = "SELECT s.service_log_id AS id,"
            + " CASE WHEN s.file_transfer_id IS NULL THEN 'ServiceLog' ELSE 'FileTransfer' END AS log_type,"
            + " s.message_type, s.transmission_date AS event_date,"
            + " CASE WHEN s.file_transfer_id IS NULL THEN s.transmission_status ELSE f.transmission_status END AS status"
            + " FROM ccn_service_log s JOIN person p ON p.person_id = s.person_id"
            + " LEFT JOIN ccn_file_transfer f ON f.file_transfer_id = s.file_transfer_id WHERE p.vpid = ?"
            + " UNION ALL SELECT r.received_id, '" + RECEIVED + "', s.message_type, r.received_date, r.ack_status"
            + " FROM ccn_received_service_log r JOIN ccn_service_log s ON s.service_log_id = r.service_log_id"
            + " JOIN person p ON p.person_id = s.person_id WHERE p.vpid = ?"
            + " ORDER BY event_date DESC, id DESC";

    private static final String SERVICE_LOG_ID_OF_RECEIVED =
            "(SELECT service_log_id FROM ccn_received_service_log WHERE received_id = ?)";

    private JdbcTemplate jdbcTemplate;

    private final RowMapper<CCNServiceLogEntry> entryMapper = new RowMapper<CCNServiceLogEntry>() {
        public CCNServiceLogEntry mapRow(ResultSet rs, int rowNum) throws SQLException {
            CCNServiceLogEntry entry = new CCNServiceLogEntry();
            entry.setEntityKey(new EntityKey(rs.getLong("service_log_id")));
            entry.setMessageType(rs.getString("message_type"));
            entry.setTransmissionDate(rs.getTimestamp("transmission_date"));
            entry.setTransmissionStatusType(rs.getString("transmission_status"));
            entry.setDateOfDeath(rs.getString("date_of_death"));
            Person person = new Person();
            person.setEntityKey(new EntityKey(rs.getLong("person_id")));
            person.setVPIDValue(rs.getString("vpid"));
            entry.setPerson(person);
            long fileTransferId = rs.getLong("file_transfer_id");
            if (!rs.wasNull()) {
                CCNFileTransfer fileTransfer = new CCNFileTransfer();
                fileTransfer.setEntityKey(new EntityKey(fileTransferId));
                fileTransfer.setFileName(rs.getString("file_name"));
                fileTransfer.setTransmissionStatus(rs.getString("file_status"));
                entry.setFileTransfer(fileTransfer);
            }
            return entry;
        }
    };

    private final RowMapper<CCNReceivedServiceLogEntry> receivedMapper = new RowMapper<CCNReceivedServiceLogEntry>() {
        public CCNReceivedServiceLogEntry mapRow(ResultSet rs, int rowNum) throws SQLException {
            CCNReceivedServiceLogEntry received = new CCNReceivedServiceLogEntry();
            received.setEntityKey(new EntityKey(rs.getLong("received_id")));
            received.setReceivedDate(rs.getTimestamp("received_date"));
            received.setAckStatusType(rs.getString("ack_status"));
            return received;
        }
    };

    /** The sent message of this id; null when there is none. */
    public CCNServiceLogEntry getCCNServiceLogEntryById(BigDecimal id) {
        return DataAccessUtils.singleResult(jdbcTemplate.query(ENTRY_SQL + "?", entryMapper, id));
    }

    /** The sent message the received answer of this id answers; null when there is none. */
    public CCNServiceLogEntry getCCNServiceLogEntryByReceivedId(BigDecimal receivedId) {
        return DataAccessUtils.singleResult(jdbcTemplate.query(ENTRY_SQL + SERVICE_LOG_ID_OF_RECEIVED, entryMapper, receivedId));
    }

    /** The answers received to the sent message, oldest first. */
    public List<CCNReceivedServiceLogEntry> getReceivedServiceLogEntriesByServiceLogEntry(CCNServiceLogEntry entry) {
        return jdbcTemplate.query("SELECT received_id, received_date, ack_status FROM ccn_received_service_log"
                + " WHERE service_log_id = ? ORDER BY received_date, received_id", receivedMapper,
                entry.getEntityKey().getKeyValue());
    }

    /**
     * Queues the sent message of the row "id,type" to be sent again: its status becomes
     * RETRANSMIT, and for a FileTransfer row the status of its file as well. A ReceivedServiceLog
     * row stands for the message it answers. No contractor is reached from here.
     */
    public void triggerRetransmission(String idAndType) {
        String type = StringUtils.substringAfter(idAndType, ",");
        BigDecimal id = new BigDecimal(StringUtils.substringBefore(idAndType, ","));
        String serviceLogId = RECEIVED.equalsIgnoreCase(type) ? SERVICE_LOG_ID_OF_RECEIVED : "?";
        jdbcTemplate.update("UPDATE ccn_service_log SET transmission_status = ? WHERE service_log_id = "
                + serviceLogId, RETRANSMIT, id);
        if (FILE_TRANSFER.equalsIgnoreCase(type)) {
            jdbcTemplate.update("UPDATE ccn_file_transfer SET transmission_status = ? WHERE file_transfer_id ="
                    + " (SELECT file_transfer_id FROM ccn_service_log WHERE service_log_id = ?)", RETRANSMIT, id);
        }
    }

    /**
     * The rows of the log of the person with the ICN of the CCNServiceLogCriteria: each has id,
     * log_type, message_type, event_date and status.
     */
    public List<Map<String, Object>> search(SearchQueryInfo searchQueryInfo) {
        String icn = ((CCNServiceLogCriteria) searchQueryInfo).getIcn();
        return jdbcTemplate.queryForList(SEARCH_SQL, icn, icn);
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
