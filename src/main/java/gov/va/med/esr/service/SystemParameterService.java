package gov.va.med.esr.service;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The system parameters, rows of name and value in the table system_parameter.
 */
public class SystemParameterService {

    private JdbcTemplate jdbcTemplate;

    /** The parameter CCN_ENABLED ("Y" shows the contractor controls); null when it has no row. */
    public String getCCNEnabled() {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList(
                "SELECT parameter_value FROM system_parameter WHERE name = ?", String.class, "CCN_ENABLED"));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
