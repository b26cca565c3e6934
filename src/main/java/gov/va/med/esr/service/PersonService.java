package gov.va.med.esr.service;

import gov.va.med.esr.common.model.person.id.PersonIdEntityKey;
import gov.va.med.esr.common.model.person.id.VPIDEntityKey;
import gov.va.med.fw.service.ServiceException;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Reads the persons of the person table.
 */
public class PersonService {

    private JdbcTemplate jdbcTemplate;

    /**
     * The person's EDIPI, null when it has none.
     *
     * @throws ServiceException when there is no such person
     */
    public String getEDIPIBYPersonId(BigDecimal personId) throws ServiceException {
        List<String> edipis = jdbcTemplate.queryForList(
                "SELECT edipi FROM person WHERE person_id = ?", String.class, personId);
        if (edipis.isEmpty()) {
            throw new ServiceException("No person with person id " + personId);
        }
        return edipis.get(0);
    }

    /**
     * @throws ServiceException when no person has this VPID
     */
    public PersonIdEntityKey getPersonIdByVPID(VPIDEntityKey vpid) throws ServiceException {
        List<BigDecimal> ids = jdbcTemplate.queryForList(
                "SELECT person_id FROM person WHERE vpid = ?", BigDecimal.class, vpid.getKeyValueAsString());
        if (ids.isEmpty()) {
            throw new ServiceException("No person with VPID " + vpid.getKeyValueAsString());
        }
        return new PersonIdEntityKey(ids.get(0));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
