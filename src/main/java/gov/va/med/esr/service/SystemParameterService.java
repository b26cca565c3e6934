package gov.va.med.esr.service;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The system parameters, rows of name and value in the table system_parameter.
 */
public class SystemParameterService {

    private JdbcTemplate jdbcTemplate;

    /** The parameter CCN_ENABLED ("Y" shows the contractor controls); null when it has no row. */
    public String getCCNEnabled() {
        List<String> values = jdbcTemplate.queryForList("SELECT parameter_value FROM system_parameter WHERE name = ?",
                String.class, "CCN_ENABLED");
        return values.isEmpty() ? null : values.get(0);
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
