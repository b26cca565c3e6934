package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.fw.model.EntityKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the CCN regions (table ccn_region). The bean is also a servlet-context attribute of its
 * own name, so the pages that pick regions list allRegions.
 */
public class ManageCcnRegionsService {

    /** A region of a row holding region_id and region_name. */
    static final RowMapper<CCNRegion> REGION_MAPPER = new RowMapper<CCNRegion>() {
        public CCNRegion mapRow(ResultSet rs, int rowNum) throws SQLException {
            CCNRegion region = new CCNRegion();
            region.setEntityKey(new EntityKey(rs.getLong("region_id")));
            region.setRegionName(rs.getString("region_name"));
            return region;
        }
    };

    private JdbcTemplate jdbcTemplate;

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** Every region, by name. */
    public List<CCNRegion> getAllRegions() {
        return jdbcTemplate.query("SELECT region_id, region_name FROM ccn_region ORDER BY region_name",
                REGION_MAPPER);
    }

    /**
     * The regions held by contractors other than the one of this key (none excluded when the key
     * is null) whose dates overlap start..end, both days included; a missing end date, of either
     * range, runs on without end.
     */
    public List<CCNRegion> findAllForbiddenRegions(Date start, Date end, String contractorKey) {
        return jdbcTemplate.query("SELECT DISTINCT r.region_id, r.region_name FROM ccn_region r"
                + " JOIN ccn_contractor_region cr ON cr.region_id = r.region_id"
                + " JOIN ccn_contractor c ON c.contractor_id = cr.contractor_id"
                + " WHERE CAST(c.contractor_id AS VARCHAR) IS DISTINCT FROM ?"
                + " AND (c.end_date IS NULL OR c.end_date >= ?)"
                + " AND (CAST(? AS DATE) IS NULL OR c.start_date <= ?)"
                + " ORDER BY r.region_name",
                REGION_MAPPER, contractorKey, start, end, end);
    }
}
