/*
 * Reads the msds_message_payload row of a log entry through Spring's JdbcTemplate and maps its
 * four response columns into an MsdsMessagePayloadEntry keyed by the same log id. setJdbcTemplate
 * must be called before find, or find fails on the null template.
 */
package gov.va.med.esr.common.persistent.messaging;

import gov.va.med.esr.common.model.messaging.MsdsMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MsdsMessagePayloadEntry;
import gov.va.med.fw.model.EntityKey;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the eMIS responses stored for a log entry.
 */
public class MsdsMessagePayloadEntryDAO {

    private JdbcTemplate jdbcTemplate;

    /** The responses of this log entry; null when none are stored. */
    public MsdsMessagePayloadEntry find(MsdsMessageLogEntry logEntry) {
        // singleResult returns null when no row matches and throws
        // IncorrectResultSizeDataAccessException when more than one row comes back. The query
        // parameter is the log entry's key value, so logEntry and its key must not be null.
        return DataAccessUtils.singleResult(jdbcTemplate.query(
                "SELECT msds_message_log_id, disblty_response, retirement_response, elgbty_response, deploy_response"
                        + " FROM msds_message_payload WHERE msds_message_log_id = ?",
                new RowMapper<MsdsMessagePayloadEntry>() {
                    public MsdsMessagePayloadEntry mapRow(ResultSet rs, int row) throws SQLException {
                        MsdsMessagePayloadEntry payload = new MsdsMessagePayloadEntry();
                        // The payload's key is read back from the row's log id and matches the key
                        // of the entry that was asked for.
                        payload.setEntityKey(new EntityKey(rs.getBigDecimal("msds_message_log_id")));
                        payload.setDisbltyResponsePayLoad(rs.getString("disblty_response"));
                        payload.setRetirementResponsePayload(rs.getString("retirement_response"));
                        payload.setElgbtyResponsePayload(rs.getString("elgbty_response"));
                        payload.setDeployResponsePayload(rs.getString("deploy_response"));
                        return payload;
                    }
                }, logEntry.getEntityKey().getKeyValue()));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
