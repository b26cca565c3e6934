/*
 * Drives the contractor (CCN) message action against rows that the class seeds once into the
 * database of the "ccnMessage" context. Each test gets a new action and mapping in setUp and a new
 * form, because JUnit builds a new instance per test, while the seeded rows and the static
 * JdbcTemplate are shared by all tests. The helpers rows() and session() read what the action left
 * in the request and session. Tests that change shared settings, the adapter's row limit and the
 * CCN_ENABLED parameter, restore them in finally blocks so that later tests see the defaults.
 */
package gov.va.med.esr.ui.message.action;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.common.model.ccn.CCNServiceLogEntry;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.common.model.person.PersonTraits;
import gov.va.med.esr.ui.ActionTestSupport;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.mlw.vlh.ValueList;

import org.apache.struts.action.ActionMapping;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class ContractorMessageActionTest extends ActionTestSupport {

    private static JdbcTemplate db;
    private ContractorMessageAction action;
    private ActionMapping mapping;
    /**
     * Starts empty in each test, since every test method runs on a fresh instance.
     */
    private ContractorMessageSearchForm form = new ContractorMessageSearchForm();

    @BeforeClass
    public static void start() throws Exception {
        startContexts("ccnMessage");
        db = (JdbcTemplate) rootContext.getBean("jdbcTemplate");
        // Person 1 has three service logs' worth of rows (10, 11 and two received entries on 10)
        // and person 2 has one, which is why searches for V1 give four rows and for V2 one.
        db.update("INSERT INTO person VALUES (1, 'V1', NULL, NULL, 'Ann', 'Lee', '123-45-6789', '01/02/1940', 'F')");
        db.update("INSERT INTO person VALUES (2, 'V2', NULL, NULL, 'Bob', 'Ray', NULL, NULL, 'M')");
        db.update("INSERT INTO ccn_file_transfer VALUES (7, 'a.txt', 'TRANSFERRED'), (8, 'b.txt', 'TRANSFERRED')");
        // Log 11 points at file transfer 7 and log 30 at transfer 8, so both list as FileTransfer
        // rows, while log 10 has no transfer and lists as ServiceLog; the death dates here are
        // what the detail view later reports ("06/1951" comes back as "6/1951").
        db.update("INSERT INTO ccn_service_log VALUES (10, 1, 'ELIG', TIMESTAMP '2026-01-01 00:00:00', 'SENT', '05/14/1950', NULL),"
                + " (11, 1, 'DEATH', TIMESTAMP '2026-01-02 00:00:00', 'SENT', '06/1951', 7),"
                + " (30, 2, 'ELIG', TIMESTAMP '2026-01-01 00:00:00', 'SENT', NULL, 8)");
        // Both received entries hang off service log 10, so the detail for either shows two
        // received entries and log 10's date of death.
        db.update("INSERT INTO ccn_received_service_log VALUES (20, 10, TIMESTAMP '2026-01-03 00:00:00', 'ACCEPTED'),"
                + " (21, 10, TIMESTAMP '2026-01-04 00:00:00', 'REJECTED')");
    }

    @Before
    public void setUp() {
        action = action("/ccnMessage");
        mapping = mapping("/ccnMessage");
    }

    /** The rows shown as "id,type=status", in order. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // "vlhlist" is the ValueList the action put on the request, and each row is a map keyed by
        // column name; calling this before any search ran fails on the missing attribute.
        for (Object row : ((ValueList) request.getAttribute("vlhlist")).getList()) {
            Map<?, ?> r = (Map<?, ?>) row;
            rows.add(r.get("id") + "," + r.get("log_type") + "=" + r.get("status"));
        }
        return rows;
    }

    private Object session(String name) {
        return request.getSession().getAttribute(name);
    }

    @Test
    public void displayAndDisplayCCNShowTheSearchPageAndDisplayCCNMakesItStandalone() throws Exception {
        // Preset to true so the test can show that display leaves the flag alone while displayCCN
        // resets it to false.
        request.getSession().setAttribute("fromEE", true);
        assertEquals("displayCCNSearch", action.display(mapping, form, request, response).getName());
        assertEquals(true, session("fromEE"));
        assertEquals("displayCCNSearch", action.displayCCN(mapping, form, request, response).getName());
        assertEquals(false, session("fromEE"));
    }

    @Test
    public void searchListsEveryRowOfThePersonNewestFirstWithTheOriginRecorded() throws Exception {
        // The padded ICN still finds V1's rows, so the action trims the input before querying.
        form.setIcn(" V1 ");
        assertEquals("displayCCNSearch", action.search(mapping, form, request, response).getName());
        // The seeded timestamps rise from 10 to 11 to 20 to 21, so newest first gives 21, 20, 11,
        // 10.
        assertEquals("[21,ReceivedServiceLog=REJECTED, 20,ReceivedServiceLog=ACCEPTED, 11,FileTransfer=TRANSFERRED, 10,ServiceLog=SENT]",
                rows().toString());
        assertEquals(false, form.getOriginEE());
        assertEquals(false, session("fromEE"));
        assertEquals(true, session("ccnEnabled"));

        newRequest();
        // The same search entered through forwardFromEE marks both the form and the session as
        // coming from EE.
        action.forwardFromEE(mapping, form, request, response);
        assertEquals(true, form.getOriginEE());
        assertEquals(true, session("fromEE"));
    }

    @Test
    public void displayCCNResultsSearchesForThePersonInTheSandbox() throws Exception {
        form.setIcn("V1");
        // With no "sandbox" map in the session there is no selected person, so the no-results page
        // is returned and the ICN is cleared.
        assertEquals("noccnSearchResults", action.displayCCNResults(mapping, form, request, response).getName());
        assertEquals(null, form.getIcn());

        newRequest();
        Person person = new Person();
        person.setVPIDValue("V2");
        // The sandbox's selected person (VPID V2) replaces the V1 typed in the form, so only log
        // 30 is found.
        request.getSession().setAttribute("sandbox", Collections.singletonMap("SelectedPerson", person));
        form.setIcn("V1");
        assertEquals("displayCCNSearch", action.displayCCNResults(mapping, form, request, response).getName());
        assertEquals("V2", form.getIcn());
        assertEquals(1, rows().size());
        assertEquals(true, form.getOriginEE());
    }

    @Test
    public void noRowsGiveTheNoResultMessageStandaloneAndTheNoResultPageFromEE() throws Exception {
        form.setIcn("nobody");
        assertEquals("displayCCNSearch", action.search(mapping, form, request, response).getName());
        assertEquals("errors.search.noresult", keys(notices()));
        newRequest();
        // From EE the empty result goes to its own page with a different notice key than the
        // standalone search uses.
        assertEquals("noccnSearchResults", action.forwardFromEE(mapping, form, request, response).getName());
        assertEquals("message.ccn.searchResultsNotFound", keys(notices()));
    }

    @Test
    public void moreRowsThanTheLimitShowTheRowsUpToItWithTheMessage() throws Exception {
        // The adapter comes from the class-wide root context, so the limit of 3 is reset to 500 in
        // finally; V1's four rows exceed 3, and the first three are still shown with the error.
        SearchValueListAdapter adapter = (SearchValueListAdapter) rootContext.getBean("CCNMessageSearchAdapter");
        adapter.setMaxRecords(3);
        try {
            form.setIcn("V1");
            assertEquals("displayCCNSearch", action.search(mapping, form, request, response).getName());
            assertEquals(3, rows().size());
            assertEquals("errors.max.records.exceeded", keys(errors()));
        } finally {
            adapter.setMaxRecords(500);
        }
    }

    @Test
    public void ccnControlsAreHiddenUnlessTheParameterIsY() throws Exception {
        // CCN_ENABLED is read on each search, so flipping it here changes the session flag; the
        // finally block puts back 'Y' for the other tests.
        db.update("UPDATE system_parameter SET parameter_value = 'N' WHERE name = 'CCN_ENABLED'");
        try {
            form.setIcn("V1");
            action.search(mapping, form, request, response);
            assertEquals(false, session("ccnEnabled"));
        } finally {
            db.update("UPDATE system_parameter SET parameter_value = 'Y' WHERE name = 'CCN_ENABLED'");
        }
    }

    /**
     * Takes the id as "id,type", a bare id or null, on a new request so that only one
     * selectedCCNMsgId parameter is present, and returns the entry the detail view set.
     */
    private CCNServiceLogEntry detail(String selected) throws Exception {
        newRequest();
        request.addParameter("selectedCCNMsgId", selected);
        assertEquals("displayCCNMessageDetail", action.viewDetail(mapping, form, request, response).getName());
        return (CCNServiceLogEntry) request.getAttribute("selectedCCNMessage");
    }

    @Test
    public void detailShowsTheStatusOfTheRowTypeTheDeathDateAndTheTraits() throws Exception {
        // Row 21 reports its own received status, yet carries both received entries and the date
        // of death of its parent log 10.
        CCNServiceLogEntry received = detail("21,ReceivedServiceLog");
        assertEquals("REJECTED", received.getTransmissionStatusType());
        assertEquals(2, received.getReceivedEntries().size());
        assertEquals("05/14/1950", received.getDateOfDeath());
        assertEquals("Lee", ((PersonTraits) session("selectedCCNTraits")).getLastName());

        CCNServiceLogEntry transfer = detail("11,FileTransfer");
        assertEquals("TRANSFERRED", transfer.getTransmissionStatusType());
        assertEquals("6/1951", transfer.getDateOfDeath());

        assertEquals("SENT", detail("10,ServiceLog").getTransmissionStatusType());
        // A bare id with no type resolves like the ServiceLog row, and a null id still reaches the
        // detail page but sets no entry.
        assertEquals("SENT", detail("10").getTransmissionStatusType());
        assertEquals(null, detail(null));
    }

    @Test
    public void retransmitQueuesTheMessageAndSearchesAgainFromTheSameOrigin() throws Exception {
        form.setIcn("V2");
        // The EE origin on the form decides where the follow-up search comes from, which shows in
        // the session flag afterwards.
        form.setOriginEE(true);
        request.addParameter("selectedCCNMsgId", "30,FileTransfer");
        assertEquals("displayCCNSearch", action.retransmit(mapping, form, request, response).getName());
        assertEquals("message.sent.successfully", keys(notices()));
        assertEquals("[30,FileTransfer=RETRANSMIT]", rows().toString());
        // The retransmit writes RETRANSMIT into ccn_service_log itself, and the re-run search for
        // V2 lists the changed row.
        assertEquals("RETRANSMIT", db.queryForObject("SELECT transmission_status FROM ccn_service_log WHERE service_log_id = 30", String.class));
        assertEquals(true, session("fromEE"));
    }
}
