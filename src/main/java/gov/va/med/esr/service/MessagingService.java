package gov.va.med.esr.service;

import gov.va.med.esr.common.model.messaging.ArchivedMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * The HL7 message log (table message_log). The search covers the archived log too, so its rows
 * are MessageLogEntry and ArchivedMessageLogEntry objects, newest first.
 */
public class MessagingService implements PaginatedSearchService {

    /** The status of an entry that is to be sent to its site again. */
    public static final String RETRANSMIT = "RETRANSMIT";

    static final String COLUMNS =
            "message_log_id, transmission_date, message_type, control_id, site_id, status, error_text, body";

    /** Maps a row with the COLUMNS and archived_date; a row with an archived date is archived. */
    static final RowMapper<MessageLogEntry> ROW_MAPPER = new RowMapper<MessageLogEntry>() {
        public MessageLogEntry mapRow(ResultSet rs, int rowNum) throws SQLException {
            Timestamp archivedDate = rs.getTimestamp("archived_date");
            MessageLogEntry entry = new MessageLogEntry();
            if (archivedDate != null) {
                entry = new ArchivedMessageLogEntry();
                ((ArchivedMessageLogEntry) entry).setArchivedDate(archivedDate);
            }
            entry.setEntityKey(new EntityKey(rs.getBigDecimal("message_log_id")));
            entry.setTransmissionDate(rs.getTimestamp("transmission_date"));
            entry.setMessageType(rs.getString("message_type"));
            entry.setControlId(rs.getString("control_id"));
            entry.setSiteId(rs.getString("site_id"));
            entry.setStatus(rs.getString("status"));
            entry.setErrorText(rs.getString("error_text"));
            entry.setBody(rs.getString("body"));
            return entry;
        }
    };

    private JdbcTemplate jdbcTemplate;

    /**
     * The live and archived entries sent on the criteria's transmission day, or else within its
     * start and end days.
     */
    public List search(SearchQueryInfo searchQueryInfo) throws ServiceException {
        MessageLogCriteria criteria = (MessageLogCriteria) searchQueryInfo;
        Date day = criteria.getTransmissionDate();
        Date from = day != null ? day : criteria.getStartDate();
        Date to = day != null ? day : criteria.getEndDate();
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        List<Object> args = new ArrayList<Object>();
        if (from != null) {
            where.append(" AND transmission_date >= ?");
            args.add(from);
        }
        if (to != null) {
            where.append(" AND transmission_date < ?");
            args.add(DateUtils.addDays(to, 1));
        }
        args.addAll(new ArrayList<Object>(args));
        return jdbcTemplate.query("SELECT " + COLUMNS + ", CAST(NULL AS TIMESTAMP) AS archived_date FROM message_log"
                + where + " UNION ALL SELECT " + COLUMNS + ", archived_date FROM archived_message_log" + where
                + " ORDER BY transmission_date DESC, message_log_id DESC", args.toArray(), ROW_MAPPER);
    }

    /** The live entry of this id; null when there is none. */
    public MessageLogEntry getMessageLogEntryById(BigDecimal id) throws ServiceException {
        return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT " + COLUMNS
                + ", CAST(NULL AS TIMESTAMP) AS archived_date FROM message_log WHERE message_log_id = ?", ROW_MAPPER, id));
    }

    /**
     * Records that the live entry of this id is to be sent to its site again (status RETRANSMIT);
     * the HL7 link to the sites picks it up from there.
     */
    public void triggerRetransmission(BigDecimal id) throws ServiceException {
        if (jdbcTemplate.update("UPDATE message_log SET status = ? WHERE message_log_id = ?", RETRANSMIT, id) == 0) {
            throw new ServiceException("No message log entry " + id);
        }
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
