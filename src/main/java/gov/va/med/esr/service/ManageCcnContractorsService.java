/*
 * Stores CCN contractors, their region assignments and the region of each state through plain SQL
 * on a shared JdbcTemplate, which must be set before any call. Reads map the contractor columns
 * with one mapper and then attach regions, with a separate query per contractor. Writes save the
 * contractor row first and then replace its region rows, so region rows always refer to a
 * contractor key that already exists.
 */
package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.ServiceException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Keeps the CCN contractors (table ccn_contractor) with the regions they hold
 * (ccn_contractor_region), and the region of each state (ccn_region_state).
 */
public class ManageCcnContractorsService {

    /**
     * The shared column list lets both finders use one mapper; each caller appends its own WHERE
     * or ORDER BY.
     */
    private static final String SELECT_CONTRACTOR = "SELECT contractor_id, contractor_name, ccn_code,"
            + " start_date, end_date, is_active FROM ccn_contractor";

    /**
     * Maps one contractor row without its regions; loadRegions adds them afterwards.
     */
    private static final RowMapper<CCNContractor> CONTRACTOR_MAPPER = new RowMapper<CCNContractor>() {
        public CCNContractor mapRow(ResultSet rs, int rowNum) throws SQLException {
            CCNContractor contractor = new CCNContractor();
            contractor.setEntityKey(new EntityKey(rs.getLong("contractor_id")));
            contractor.setContractorName(rs.getString("contractor_name"));
            contractor.setCcnCode(rs.getString("ccn_code"));
            contractor.setStartDate(rs.getDate("start_date"));
            contractor.setEndDate(rs.getDate("end_date"));
            // getObject keeps a NULL is_active as null instead of turning it into false as
            // getBoolean would.
            contractor.setIsActive((Boolean) rs.getObject("is_active"));
            return contractor;
        }
    };

    private JdbcTemplate jdbcTemplate;

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** Every contractor with its regions, by name. */
    public List<CCNContractor> findAllContractors() {
        // Ordering by id after name keeps contractors with equal names in a stable order.
        List<CCNContractor> contractors = jdbcTemplate.query(
                SELECT_CONTRACTOR + " ORDER BY contractor_name, contractor_id", CONTRACTOR_MAPPER);
        for (CCNContractor contractor : contractors) {
            loadRegions(contractor);
        }
        return contractors;
    }

    /** The contractor of this key with its regions; null for an unknown key. */
    public CCNContractor findContractor(String key) throws ServiceException {
        // The id is cast to text so the string key from the page compares directly; singleResult
        // gives null for no row and throws when more than one row matches.
        CCNContractor contractor = DataAccessUtils.singleResult(jdbcTemplate.query(
                SELECT_CONTRACTOR + " WHERE CAST(contractor_id AS VARCHAR) = ?", CONTRACTOR_MAPPER, key));
        if (contractor != null) {
            loadRegions(contractor);
        }
        return contractor;
    }

    /** False when a contractor other than the one of this key holds the code. */
    public boolean ensureCcnCodeIsUnique(String ccnCode, String key) {
        // Each contractor holding the code appears once in the list of ids as text; for example,
        // if code X is held by "7", key "7" leaves the list empty and returns true, while a null
        // key for a new contractor removes nothing and returns false.
        List<String> holders = jdbcTemplate.queryForList(
                "SELECT CAST(contractor_id AS VARCHAR) FROM ccn_contractor WHERE ccn_code = ?",
                String.class, ccnCode);
        holders.remove(key);
        return holders.isEmpty();
    }

    /** Saves a new contractor, sets its key, and gives it the comma-separated region keys. */
    public void add(CCNContractor contractor, String regionKeys) {
        // The insert and the read of its generated id are one statement, so the new key comes back
        // without a second query.
        Long id = jdbcTemplate.queryForObject("SELECT contractor_id FROM FINAL TABLE (INSERT INTO ccn_contractor"
                + " (contractor_name, ccn_code, start_date, end_date, is_active) VALUES (?, ?, ?, ?, ?))",
                Long.class, contractor.getContractorName(), contractor.getCcnCode(),
                contractor.getStartDate(), contractor.getEndDate(), contractor.getIsActive());
        // The key must be set before saveRegions so that the region rows use the new id.
        contractor.setEntityKey(new EntityKey(id));
        saveRegions(id, regionKeys);
    }

    /** Saves a stored contractor and makes its regions exactly the comma-separated region keys. */
    public void update(CCNContractor contractor, String regionKeys) {
        Object id = contractor.getEntityKey().getKeyValue();
        jdbcTemplate.update("UPDATE ccn_contractor SET contractor_name = ?, ccn_code = ?, start_date = ?,"
                + " end_date = ?, is_active = ? WHERE contractor_id = ?",
                contractor.getContractorName(), contractor.getCcnCode(), contractor.getStartDate(),
                contractor.getEndDate(), contractor.getIsActive(), id);
        saveRegions(id, regionKeys);
    }

    /** Gives the state of each key in stateKeys the region of the key at the same index. */
    public void updateRegionStatePairs(List<String> stateKeys, List<String> regionKeys) {
        // Pairs are matched by index, so the two lists must line up and regionKeys must be at
        // least as long as stateKeys.
        for (int i = 0; i < stateKeys.size(); i++) {
            jdbcTemplate.update("UPDATE ccn_region_state SET region_id = ? WHERE state_code = ?",
                    regionKeys.get(i), stateKeys.get(i));
        }
    }

    /**
     * Replaces all of a contractor's region rows; regionKeys must not be null.
     */
    private void saveRegions(Object contractorId, String regionKeys) {
        // The old rows are deleted first, so keys that are no longer listed disappear, and an
        // empty string leaves the contractor with no regions.
        jdbcTemplate.update("DELETE FROM ccn_contractor_region WHERE contractor_id = ?", contractorId);
        // Trimming, skipping blanks and using a set turn input such as "3, 5,,3" into the rows 3
        // and 5, so no region is inserted twice and input order is kept.
        Set<String> keys = new LinkedHashSet<String>();
        for (String key : regionKeys.split(",")) {
            if (key.trim().length() > 0) {
                keys.add(key.trim());
            }
        }
        for (String key : keys) {
            jdbcTemplate.update("INSERT INTO ccn_contractor_region (contractor_id, region_id) VALUES (?, ?)",
                    contractorId, key);
        }
    }

    /**
     * Appends the contractor's regions in name order to its region collection, so each freshly
     * mapped contractor gets it called once.
     */
    private void loadRegions(CCNContractor contractor) {
        List<CCNRegion> regions = jdbcTemplate.query("SELECT r.region_id, r.region_name"
                + " FROM ccn_contractor_region cr JOIN ccn_region r ON r.region_id = cr.region_id"
                + " WHERE cr.contractor_id = ? ORDER BY r.region_name",
                ManageCcnRegionsService.REGION_MAPPER, contractor.getEntityKey().getKeyValue());
        for (CCNRegion region : regions) {
            CCNContractorRegion contractorRegion = new CCNContractorRegion();
            contractorRegion.setCcnRegion(region);
            contractor.getCcnContractorRegion().add(contractorRegion);
        }
    }
}
