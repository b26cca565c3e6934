package gov.va.med.esr.service;

import gov.va.med.esr.common.model.person.PersonTraits;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Reads what the person index knows of a person from the person table, which stands in for that
 * index.
 */
public class PersonHelperService {

    private JdbcTemplate jdbcTemplate;

    /**
     * The traits of the person with this VPID.
     *
     * @throws org.springframework.dao.EmptyResultDataAccessException when no person has it
     */
    public PersonTraits getPersonTraitsByVPID(String vpid) {
        return jdbcTemplate.queryForObject("SELECT first_name, last_name, ssn, birth_date, gender FROM person"
                + " WHERE vpid = ?", new RowMapper<PersonTraits>() {
            public PersonTraits mapRow(ResultSet rs, int rowNum) throws SQLException {
                PersonTraits traits = new PersonTraits();
                traits.setFirstName(rs.getString("first_name"));
                traits.setLastName(rs.getString("last_name"));
                traits.setSsn(rs.getString("ssn"));
                traits.setBirthDate(rs.getString("birth_date"));
                traits.setGender(rs.getString("gender"));
                return traits;
            }
        }, vpid);
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
