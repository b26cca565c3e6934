/*
 * Tests the eMIS message action: searching the message log by member id and response status,
 * viewing a message's parsed payload, and the form's date checks. The class seeds two persons and
 * four log rows once; log 13 belongs to a person id with no person row, and only logs 10 and 11
 * have payloads. The search helper clears the form before each call so that criteria don't carry
 * over, and it returns null when the action set no result list. The one test that lowers the
 * adapter's row limit puts it back in finally.
 */
package gov.va.med.esr.ui.message.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gov.va.med.esr.common.ui.form.emis.EMISServiceDataForm;
import gov.va.med.esr.ui.ActionTestSupport;

import java.util.List;

import net.mlw.vlh.ValueList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class EMISMessageActionTest extends ActionTestSupport {

    private EMISMessageAction action;
    private EMISMessageSearchForm form = new EMISMessageSearchForm();

    @BeforeClass
    public static void start() throws Exception {
        startContexts("emis");
        JdbcTemplate jdbc = rootContext.getBean(JdbcTemplate.class);
        // Person 2 has no EDIPI, which shows up as "null" in its rows, unlike log 13's person, who
        // has no row and yields an empty EDIPI.
        jdbc.update("INSERT INTO person (person_id, vpid, member_id, edipi) VALUES (1, 'V1', 'M1', '111'), (2, 'V2', 'M2', NULL)");
        jdbc.update("INSERT INTO msds_message_log (id, person_id, modified_on, res_status, status) VALUES"
                + " (10, 1, TIMESTAMP '2026-03-01 10:00:00', 'S', 'CO'), (11, 1, TIMESTAMP '2026-03-02 10:00:00', 'E', 'ER'),"
                + " (12, 2, TIMESTAMP '2026-03-03 10:00:00', 'S', 'CO'), (13, 9, TIMESTAMP '2026-03-04 10:00:00', 'N', 'CO')");
        // Each payload row holds four XML parts, which the parsed view maps in order to
        // disability, retirement, eligibility and deployment; payload 11 has a NULL part.
        jdbc.update("INSERT INTO msds_message_payload VALUES (10, '<d><rating>70</rating></d>', '<r/>', '<e><m><branch>Army</branch></m></e>',"
                + " '<p/>'), (11, '<d/>', NULL, '<e/>', '<p/>')");
    }

    @Before
    public void setUp() {
        action = action("/eMISMessage");
    }

    private List search(String memberId, String status) throws Exception {
        newRequest();
        // clear() wipes the previous search's criteria, since the same form object serves every
        // call in a test.
        form.clear();
        form.setMemberId(memberId);
        form.setResponseStatus(status);
        assertEquals("displaySearch", action.search(mapping("/eMISMessage"), form, request, response).getName());
        ValueList list = (ValueList) request.getAttribute("vlhlist");
        // A null list means the action stopped before listing, as it does past the row limit,
        // which differs from an empty list for no matches.
        return list == null ? null : list.getList();
    }

    private static String row(Object row) {
        EMISMessageLogEntryBean bean = (EMISMessageLogEntryBean) row;
        // Renders a row as id:edipi:response status code:error flag for one-line comparisons.
        return bean.getMessageLogEntryId() + ":" + bean.getEdipi() + ":" + bean.getResStatus().getCode() + ":" + bean.isError();
    }

    @Test
    public void searchesByMemberAndShowsTheParsedResponses() throws Exception {
        List rows = search("M1", null);
        assertEquals(2, rows.size());
        // M1 owns logs 10 and 11; the newer 11 comes first, and its status E is what marks it as
        // an error.
        assertEquals("11:111:E:true", row(rows.get(0)));
        assertEquals("10:111:S:false", row(rows.get(1)));

        newRequest();
        request.addParameter("selectedEMISMsgId", "10");
        assertEquals("displayParsedMessage", action.viewParsedMessage(mapping("/eMISMessage"), form, request, response).getName());
        EMISServiceDataForm parsed = (EMISServiceDataForm) request.getAttribute("eMISSelectedMessageForm");
        // Each element's children become name=value pairs: "<rating>70</rating>" gives rating=70,
        // and an empty element such as "<r/>" gives r with an empty value.
        assertEquals("{disability=[rating=70], retirement=[r=], eligibility=[branch=Army], deployment=[p=]}",
                parsed.getData().toString());

        newRequest();
        request.addParameter("selectedEMISMsgId", "11");
        action.viewParsedMessage(mapping("/eMISMessage"), form, request, response);
        // Payload 11 has a NULL part, and in that case no parsed form is put on the request.
        assertNull(request.getAttribute("eMISSelectedMessageForm"));
    }

    @Test
    public void formChecksGiveOneMessageEach() {
        // Feb 30 does not exist, so the single date fails as invalid rather than as badly
        // formatted input.
        assertEquals("errors.responseDate.invalid", check("02/30/2026", null, null));
        assertEquals("errors.responseStartDate.invalid", check(null, "x", "03/01/2026"));
        assertEquals("errors.responseEndDate.invalid", check(null, "03/01/2026", "3-1-2026"));
        // A single date together with a range end is rejected as asking for more than one kind of
        // date.
        assertEquals("errors.responseDate.onlyOneRequired", check("03/01/2026", null, "03/02/2026"));
        assertEquals("errors.responseRangeDate.startEndConflict", check(null, "03/02/2026", "03/01/2026"));
        // Equal start and end dates form a valid one-day range, and the validation returns no
        // messages.
        assertEquals("", check(null, "03/01/2026", "03/01/2026"));
    }

    private String check(String date, String start, String end) {
        // All three fields are set on every call so that values from the previous check don't leak
        // into the next.
        form.setResponseDate(date);
        form.setResponseStartDate(start);
        form.setResponseEndDate(end);
        return keys(form.validate(mapping("/eMISMessage"), request));
    }

    @Test
    public void memberIdAndEdipiBranches() throws Exception {
        assertEquals("12:null:S:false", row(search("M2", "S").get(0)));
        assertEquals(0, search("UNKNOWN", null).size());
        assertEquals("errors.search.noresult", keys(notices()));
        // With no member id only the status narrows the search, and status N matches just log 13.
        List rows = search(null, "N");
        assertEquals("13::N:false", row(rows.get(0)));
    }

    @Test
    public void pastTheLimitShowsTheMaxRecordsMessage() throws Exception {
        EMISMessageSearchValueListAdapter adapter = rootContext.getBean(EMISMessageSearchValueListAdapter.class);
        // All four log rows exceed 3, so the search sets no list and reports the max-records
        // error; 500 is restored in finally.
        adapter.setMaxRecords(3);
        try {
            assertNull(search(null, null));
            assertEquals("errors.max.records.exceeded", keys(errors()));
        } finally {
            adapter.setMaxRecords(500);
        }
    }
}
