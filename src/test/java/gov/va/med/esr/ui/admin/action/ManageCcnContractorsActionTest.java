/*
 * Drives the CCN contractor admin action on an in-memory database that every test in the class
 * shares. It covers adding, listing and updating contractors, and the refusals of a past start, a
 * taken code or no region. It also covers which regions another contractor's overlapping dates
 * forbid, the locked regions of a contractor whose end is past, and the state-to-region table.
 * Because rows persist between tests, each test uses its own codes (JOB1, U1-U3, O1-O4, P1) so
 * their checks do not collide. Results are read back through the list page (row) and the
 * contractor service (keyOf).
 */
package gov.va.med.esr.ui.admin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.ActionTestSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.struts.action.ActionMapping;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class ManageCcnContractorsActionTest extends ActionTestSupport {

    /**
     * Field initializers read the static contexts, so they depend on start having run before JUnit
     * creates the test instance.
     */
    private ManageCcnContractorsAction action = action("/manageCcnContractors");
    private ActionMapping mapping = mapping("/manageCcnContractors");

    @BeforeClass
    public static void start() throws Exception {
        startContexts("ccnContractors");
    }

    /**
     * The date fromToday days away in MM/dd/yyyy, e.g. day(0) is today and day(-1) yesterday.
     */
    private static String day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, fromToday);
        return CommonDateUtils.format(cal.getTime(), "MM/dd/yyyy");
    }

    /**
     * An empty key stands for a new contractor; the name is built from the code as typed, while
     * the tests expect the stored code in upper case.
     */
    private static ManageCcnContractorsForm form(String key, String code, String start, String end, String regions) {
        ManageCcnContractorsForm form = new ManageCcnContractorsForm();
        form.setEntityKeyValue(key);
        form.setName("Contractor " + code);
        form.setCcnCode(code);
        form.setStartDate(start);
        form.setEndDate(end);
        form.setSelectedRegions(regions);
        return form;
    }

    /** The list row of this code as "name|code|start|end|regions", or null. */
    private String row(String code) throws Exception {
        // Lists the contractors on a fresh request and matches the code exactly, so callers pass
        // the upper-case code as stored.
        newRequest();
        action.display(mapping, null, request, response);
        for (ManageCcnContractorsAction.DisplayItem item
                : (List<ManageCcnContractorsAction.DisplayItem>) request.getAttribute("ContractorSet")) {
            if (item.getCcnCode().equals(code)) {
                return item.getContractorName() + "|" + item.getCcnCode() + "|" + item.getStartDate() + "|"
                        + item.getEndDate() + "|" + item.getRegions();
            }
        }
        return null;
    }

    /**
     * The entity key of the contractor with this code, found through the service, or null when
     * none has it.
     */
    private String keyOf(String code) throws Exception {
        for (CCNContractor c : action.getManageCcnContractorsService().findAllContractors()) {
            if (c.getCcnCode().equals(code)) {
                return c.getEntityKey().getKeyValueAsString();
            }
        }
        return null;
    }

    @Test
    public void addsListsAndUpdatesAContractor() throws Exception {
        assertEquals("displayCcnContractors",
                action.add(mapping, form("", "job1", day(0), "", "2,1"), request, response).getName());
        assertEquals("message.contractor.added", keys(notices()));
        assertEquals("Contractor job1|JOB1|" + day(0) + "||Region 1, Region 2", row("JOB1"));

        newRequest();
        request.addParameter("key", keyOf("JOB1"));
        ManageCcnContractorsForm form = new ManageCcnContractorsForm();
        assertEquals("addUpdateCcnContractor", action.displayUpdate(mapping, form, request, response).getName());
        assertTrue(form.getIsContractorUpdate());
        // displayUpdate fills the same form with the stored contractor, regions ordered "1,2"; the
        // update below then changes only its end date and regions.
        assertEquals("1,2", form.getSelectedRegions());

        newRequest();
        form.setEndDate(day(30));
        form.setSelectedRegions("1");
        action.update(mapping, form, request, response);
        assertEquals("message.contractor.updated", keys(notices()));
        assertEquals("Contractor job1|JOB1|" + day(0) + "|" + day(30) + "|Region 1", row("JOB1"));
    }

    @Test
    public void addRejectsPastStartTakenCodeAndNoRegionSavingNothing() throws Exception {
        action.add(mapping, form("", "U1", day(0), "", "6"), request, response);
        newRequest();
        // A start of yesterday is refused; the three refused adds that follow must leave no U2 or
        // U3 row behind.
        action.add(mapping, form("", "u2", day(-1), "", "6"), request, response);
        assertEquals("errors.validateNeedToCurrentOrFutureDate", keys(errors()));
        newRequest();
        // "u1" clashes with the stored U1 once upper-cased, and the error key expected for it is
        // errors.none.
        action.add(mapping, form("", "u1", day(100), day(200), "6"), request, response);
        assertEquals("errors.none", keys(errors()));
        newRequest();
        action.add(mapping, form("", "u3", day(100), day(200), ""), request, response);
        assertEquals("errors.requiresValue", keys(errors()));
        assertEquals(null, row("U2"));
        assertEquals(null, row("U3"));

        String key = keyOf("U1");
        // A code counts as unique when it belongs to the given key's own record or to no record;
        // U1 with a null key, as for a new contractor, is taken.
        assertTrue(action.getManageCcnContractorsService().ensureCcnCodeIsUnique("U1", key));
        assertFalse(action.getManageCcnContractorsService().ensureCcnCodeIsUnique("U1", null));
        assertTrue(action.getManageCcnContractorsService().ensureCcnCodeIsUnique("U9", null));
    }

    @Test
    public void regionsAreForbiddenWhereOtherContractorsRangesOverlap() throws Exception {
        // O1 holds region 3 from day 10 to day 20, and O2 holds region 5 from day 40 with no end.
        action.add(mapping, form("", "O1", day(10), day(20), "3"), request, response);
        action.add(mapping, form("", "O2", day(40), "", "5"), request, response);
        assertEquals("[]", forbidden(0, 9, null));
        // Touching O1's first or last day counts as overlap (0..10 and 20..21), while 21..39 falls
        // between O1 and O2.
        assertEquals("[3]", forbidden(0, 10, null));
        assertEquals("[3]", forbidden(20, 21, null));
        assertEquals("[]", forbidden(21, 39, null));
        // A null end is open-ended, so it overlaps O2's open range at any late start.
        assertEquals("[5]", forbidden(1000, null, null));
        assertEquals("[3, 5]", forbidden(0, null, null));
        // Passing O1's own key leaves O1's range out, as when O1 itself is being edited.
        assertEquals("[5]", forbidden(0, null, keyOf("O1")));

        newRequest();
        // Days 15..30 overlap O1 in region 3, so the whole add is refused even though region 4 is
        // free, and no O3 row exists.
        action.add(mapping, form("", "O3", day(15), day(30), "3,4"), request, response);
        assertEquals("errors.none", keys(errors()));
        assertEquals(null, row("O3"));

        // a key that only contains a forbidden key is no overlap
        rootContext.getBean(JdbcTemplate.class).update("MERGE INTO ccn_region KEY(region_id) VALUES (33, 'Region 33')");
        newRequest();
        // Same dates as the refused O3; only the region differs, so this add tests region 33
        // alone.
        action.add(mapping, form("", "O4", day(15), day(30), "33"), request, response);
        assertEquals("message.contractor.added", keys(notices()));
    }

    /** The keys of the forbidden regions among 3 and 5, the ones this class's overlap test uses. */
    private String forbidden(int start, Integer end, String key) throws Exception {
        // Other tests' contractors may forbid other regions, so only regions named exactly "Region
        // 3" or "Region 5" are kept; matches needs the whole name, which leaves "Region 33" out.
        List<String> keys = new ArrayList<String>();
        for (CCNRegion r : action.getManageCcnRegionsService().findAllForbiddenRegions(CommonDateUtils.getDate(day(start)),
                end == null ? null : CommonDateUtils.getDate(day(end)), key)) {
            if (r.getRegionName().matches("Region [35]")) {
                keys.add(r.getEntityKey().getKeyValueAsString());
            }
        }
        return keys.toString();
    }

    @Test
    public void regionsOfAContractorWhoseEndIsPastMayNotChange() throws Exception {
        CCNContractor past = new CCNContractor();
        past.setContractorName("Past");
        past.setCcnCode("P1");
        past.setStartDate(CommonDateUtils.getDate("01/01/2020"));
        past.setEndDate(CommonDateUtils.getDate("12/31/2020"));
        // Added through the service rather than the action, since the action refuses a start in
        // the past; the key is read back from the object after add.
        action.getManageCcnContractorsService().add(past, "4");
        String key = past.getEntityKey().getKeyValueAsString();

        // Adding region 3 to a contractor whose end is past is refused, and the row keeps region 4
        // alone.
        action.update(mapping, form(key, "P1", "01/01/2020", "12/31/2020", "4,3"), request, response);
        assertEquals("errors.none", keys(errors()));
        assertEquals("Past|P1|01/01/2020|12/31/2020|Region 4", row("P1"));

        newRequest();
        // A change that keeps the regions as they were is accepted even with an earlier start, and
        // the name takes the new "Contractor p1".
        action.update(mapping, form(key, "p1", "01/01/2019", "12/31/2020", "4"), request, response);
        assertEquals("message.contractor.updated", keys(notices()));
        assertEquals("Contractor p1|P1|01/01/2019|12/31/2020|Region 4", row("P1"));
    }

    @Test
    public void regionStatesSaveOnlyWhenNoStateIsBlank() throws Exception {
        ManageCcnContractorsForm form = new ManageCcnContractorsForm();
        assertEquals("displayCcnRegionStates", action.displayCcnRegionStates(mapping, form, request, response).getName());
        List<CCNRegionState> states = form.getRegionStateSet();
        assertEquals("Alabama", states.get(0).getStateName());
        // One region-state row per state, 56 in all, Alabama first.
        assertEquals(56, states.size());

        newRequest();
        // Starts from each state's current region key so that only the entries set below differ;
        // the parameter name is the row's property path.
        String[] values = new String[states.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = states.get(i).getCcnRegion().getEntityKey().getKeyValueAsString();
        }
        values[0] = "";
        values[1] = "5";
        request.addParameter("ccnRegion.entityKey.keyValueAsString", values);
        action.updateRegionState(mapping, form, request, response);
        assertEquals("errors.requiresValue", keys(errors()));
        // A blank entry refuses the whole save, so the second state keeps its stored region 6
        // rather than the submitted 5.
        assertEquals("6", form.getRegionStateSet().get(1).getCcnRegion().getEntityKey().getKeyValueAsString());

        newRequest();
        values[0] = "4";
        request.addParameter("ccnRegion.entityKey.keyValueAsString", values);
        action.updateRegionState(mapping, form, request, response);
        assertEquals("message.stateRegions.updated", keys(notices()));
        assertEquals("4", form.getRegionStateSet().get(0).getCcnRegion().getEntityKey().getKeyValueAsString());
        assertEquals("5", form.getRegionStateSet().get(1).getCcnRegion().getEntityKey().getKeyValueAsString());

        // the page submitted to an action that never displayed it, as after a restart
        ManageCcnContractorsAction restarted = new ManageCcnContractorsAction();
        restarted.setManageCcnContractorsService(action.getManageCcnContractorsService());
        restarted.setCcnRegionAndRegionStateService(action.getCcnRegionAndRegionStateService());
        newRequest();
        values[2] = "1";
        request.addParameter("ccnRegion.entityKey.keyValueAsString", values);
        restarted.updateRegionState(mapping, form, request, response);
        assertEquals("message.stateRegions.updated", keys(notices()));
        assertEquals("1", form.getRegionStateSet().get(2).getCcnRegion().getEntityKey().getKeyValueAsString());

        newRequest();
        // Cancel returns to the contractor list.
        assertEquals("displayCcnContractors", action.cancelRegionState(mapping, form, request, response).getName());
    }
}
