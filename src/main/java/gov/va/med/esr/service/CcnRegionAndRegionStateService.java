package gov.va.med.esr.service;

import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.fw.model.EntityKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Reads the states and territories with their regions (table ccn_region_state).
 */
public class CcnRegionAndRegionStateService {

    private JdbcTemplate jdbcTemplate;

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Every state with its region, by state name then code; the region-state page posts its
     * choices back in this order.
     */
    public List<CCNRegionState> findAllRegionStates() {
        return jdbcTemplate.query("SELECT s.state_code, s.state_name, r.region_id, r.region_name"
                + " FROM ccn_region_state s JOIN ccn_region r ON r.region_id = s.region_id"
                + " ORDER BY s.state_name, s.state_code",
                new RowMapper<CCNRegionState>() {
                    public CCNRegionState mapRow(ResultSet rs, int rowNum) throws SQLException {
                        CCNRegionState state = new CCNRegionState();
                        state.setEntityKey(new EntityKey(rs.getString("state_code")));
                        state.setStateName(rs.getString("state_name"));
                        state.setCcnRegion(ManageCcnRegionsService.REGION_MAPPER.mapRow(rs, rowNum));
                        return state;
                    }
                });
    }
}
