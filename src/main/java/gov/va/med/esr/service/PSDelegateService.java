package gov.va.med.esr.service;

import gov.va.med.esr.common.model.person.id.VPIDEntityKey;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Asks the person index about identities. The index is not rebuilt: the person table answers
 * for it.
 */
public class PSDelegateService {

    private JdbcTemplate jdbcTemplate;

    /**
     * @throws ServiceException when no person has this member id
     */
    public VPIDEntityKey getVPIDByMemberId(String memberId) throws ServiceException {
        List<String> vpids = jdbcTemplate.queryForList(
                "SELECT vpid FROM person WHERE member_id = ? ORDER BY person_id", String.class, memberId);
        if (vpids.isEmpty() || vpids.get(0) == null) {
            throw new ServiceException("No person with member id " + memberId);
        }
        return new VPIDEntityKey(vpids.get(0));
    }

    /**
     * @throws ServiceException when no person has this member id
     */
    public PersonIdentityTraits getIdentityTraitsByMemberId(String memberId) throws ServiceException {
        return new PersonIdentityTraits(getVPIDByMemberId(memberId));
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
