/*
 * Tests the HL7 message-log action over live and archived entries: searching by day or range, the
 * row limit, the error, raw, parsed and archived detail views, and retransmitting. The class seeds
 * three live entries and one archived entry and sets a limit of 3 rows, so a search with no
 * criteria finds too many rows. select() builds each request on one shared session, so a view that
 * stores the selected entry in the session affects the views called after it in the same test. The
 * system property is cleared after the class so that other test classes don't inherit the limit.
 */
package gov.va.med.esr.ui.message.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.messaging.ArchivedMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MessageLogEntry;
import gov.va.med.esr.ui.ActionTestSupport;
import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mlw.vlh.ValueList;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

public class MessageActionTest extends ActionTestSupport {

    /**
     * Segments end in carriage returns, including the last, which the raw view later drops.
     */
    static final String HL7 = "MSH|^~\\&|ESR|200ESR|VISTA|500|20261210091500||ORU^R01|CTL1|P|2.4\rPID|1||1^^^USVHA^NI||DOE^JOHN\r";

    /** A Z event, which HAPI has no message structure for. */
    static final String Z07 = HL7.replace("R01", "Z07") + "ZPD|1|X\r";

    private MessageAction action;
    private ActionMapping mapping;
    private MessageSearchForm form = new MessageSearchForm();
    /**
     * One session object is reused by every select() call, so the archived entry stored by
     * viewArchivedDetail steers the later raw and parsed views.
     */
    private MockHttpSession session = new MockHttpSession(servletContext);

    /** A search form that asks for the rows up to the limit. */
    public static class IgnoringForm extends MessageSearchForm {
        /**
         * Returning true makes the search adapter give back the first rows up to the limit instead
         * of failing the search.
         */
        public boolean isIgnoreErrors() {
            return true;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Set before startContexts, and the limit tests below expect 3; with four seeded entries a
        // search with no criteria goes past it.
        System.setProperty("search.max.records", "3");
        startContexts("message");
        JdbcTemplate db = rootContext.getBean(JdbcTemplate.class);
        // Parameters are id, transmission time, error text and body; type, control id, site and
        // status 'AA' are the same for every row.
        String insert = "INSERT INTO message_log VALUES (?, ?, 'ORU~Z07', 'CTL', '500', 'AA', ?, ?)";
        db.update(insert, 1, "2026-12-10 09:15:00", null, HL7);
        // Entry 2 has an error text and a body that is not HL7, which the error view and the
        // invalid-notice test rely on.
        db.update(insert, 2, "2026-12-11 10:00:00", "PID missing", "NOT HL7");
        // 30 segments, the last 250 characters long
        db.update(insert, 4, "2024-06-01 00:00:00", null, StringUtils.repeat("ZZZ|1\r", 29) + StringUtils.repeat("x", 250) + "\r");
        // The archived row is listed with an "a" suffix and is reached only through the archived
        // detail view.
        db.update("INSERT INTO archived_message_log VALUES (3, '2025-01-05 08:00:00', 'ORU~Z05', 'CTL', '500', 'AA', NULL, ?, '2026-01-01 00:00:00')", Z07);
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("search.max.records");
    }

    @Before
    public void setUp() {
        action = action("/message");
        mapping = mapping("/message");
    }

    /**
     * Gives each view a new request bound to the shared session, always with site 500.
     */
    private void select(String id) {
        newRequest();
        request.setSession(session);
        request.addParameter("selectedMsgId", id);
        request.addParameter("selectedSiteId", "500");
    }

    private String search(String date, String start, String end) throws Exception {
        newRequest();
        form.setTransmissionDate(date);
        form.setTransmissionStartDate(start);
        form.setTransmissionEndDate(end);
        assertEquals("displaySearch", action.search(mapping, form, request, response).getName());
        ValueList list = (ValueList) request.getAttribute("vlhlist");
        // Without a list the result is the error keys followed by the notice keys; otherwise it is
        // the row ids followed by the notice keys.
        return list == null ? keys(errors()) + keys(notices()) : ids(list.getList()) + keys(notices());
    }

    private static String ids(List rows) {
        List<String> ids = new ArrayList<String>();
        for (Object row : rows) {
            MessageLogEntry entry = (MessageLogEntry) row;
            // The "a" suffix tells archived entries apart, since the archived row's id could
            // otherwise look like a live one.
            ids.add(entry.getEntityKey().getKeyValueAsString() + (entry instanceof ArchivedMessageLogEntry ? "a" : "") + "=" + entry.getStatus());
        }
        return ids.toString();
    }

    @Test
    public void searchFindsTheDayOrTheRangeNoneOrTooMany() throws Exception {
        // The single day matches only entry 1; the range takes live entry 1 and archived entry 3,
        // leaving out entry 2 (a day past the end) and entry 4 (before the start).
        assertEquals("[1=AA]", search("12/10/2026", null, null));
        // An empty single date counts as none, so the range applies.
        assertEquals("[1=AA, 3a=AA]", search("", "01/01/2025", "12/10/2026"));
        assertEquals("[]errors.search.noresult", search("01/01/2020", null, null));
        assertEquals("errors.max.records.exceeded", search(null, null, null));
        // The error message carries the number of rows found and the limit: 4 found against 3
        // allowed.
        assertEquals("[4, 3]", Arrays.toString(((ActionMessage) errors().get().next()).getValues()));

        // clear resets the range fields set by the earlier searches.
        assertEquals("displaySearch", action.clear(mapping, form, request, response).getName());
        assertEquals(null, form.getTransmissionStartDate());
        assertEquals(null, form.getTransmissionEndDate());
    }

    @Test
    public void pastTheLimitAFormIgnoringErrorsGetsTheFirstRows() throws Exception {
        // Asked directly with the ignoring form, the adapter returns the three newest of the four
        // rows (2, 1, 3), drops 4, and reports 3 as the total rather than 4.
        ValueList list = rootContext.getBean("messageSearchAdapter", SearchValueListAdapter.class).getValueList(new IgnoringForm());
        assertEquals("[2=AA, 1=AA, 3a=AA]", ids(list.getList()));
        assertEquals(3, list.getValueListInfo().getTotalNumberOfEntries());
    }

    @Test
    public void viewsOfALiveAndThenAnArchivedEntry() throws Exception {
        select("2");
        // The error view puts both the live entry and the selected site id on the request.
        assertEquals("displayErrorMessage", action.viewErrorMessage(mapping, form, request, response).getName());
        assertEquals("PID missing", ((MessageLogEntry) request.getAttribute("selectedMessage")).getErrorText());
        assertEquals("500", request.getAttribute("selectedSiteId"));

        select("3");
        assertEquals("displayMessageDetail", action.viewArchivedDetail(mapping, form, request, response).getName());
        // The archived detail stores its entry in the session rather than on the request.
        assertEquals(ArchivedMessageLogEntry.class, session.getAttribute("selectedMessage").getClass());

        // the archived entry in the session sends raw and parsed to the archived log
        select("3");
        assertEquals("displayRawMessage", action.viewRawMessage(mapping, form, request, response).getName());
        // The raw text is the stored body without its final carriage return.
        assertEquals(Z07.substring(0, Z07.length() - 1), request.getAttribute("unformattedMessage"));
        select("3");
        action.viewParsedMessage(mapping, form, request, response);
        String xml = (String) request.getAttribute("xmlFormattedMessage");
        // Even without a known structure, the parsed XML names the event ORU_Z07 and includes both
        // the standard PID fields and the custom ZPD field.
        assertTrue(xml, xml.contains("<ORU_Z07") && xml.contains("<PID.5>") && xml.contains("<ZPD.2>X</ZPD.2>"));
    }

    @Test
    public void rowsCountSegmentsWithoutTheLastCarriageReturnAndWrappedLines() throws Exception {
        // Entry 4 has 30 segments; its 250-character last segment makes the formatted count 2
        // higher than the unformatted 31.
        select("4");
        action.viewRawMessage(mapping, form, request, response);
        assertEquals("31", request.getAttribute("unformattedMessageRows"));
        assertEquals("33", request.getAttribute("formattedMessageRows"));
        select("1");
        action.viewRawMessage(mapping, form, request, response);
        // Entry 1 has only two segments, yet the unformatted row count is 22.
        assertEquals("22", request.getAttribute("unformattedMessageRows"));
        // The formatted text joins segments with the platform line separator and has no trailing
        // separator.
        assertEquals("MSH|^~\\&|ESR|200ESR|VISTA|500|20261210091500||ORU^R01|CTL1|P|2.4" + System.getProperty("line.separator")
                + "PID|1||1^^^USVHA^NI||DOE^JOHN", request.getAttribute("formattedMessage"));
    }

    @Test
    public void aBodyThatIsNotHl7IsShownWithTheInvalidNotice() throws Exception {
        select("2");
        // A body that fails to parse still reaches the parsed page, with the invalid notice and
        // the raw body in place of XML.
        assertEquals("displayParsedMessage", action.viewParsedMessage(mapping, form, request, response).getName());
        assertEquals("errors.invalid", keys(notices()));
        assertEquals("NOT HL7", request.getAttribute("xmlFormattedMessage"));
    }

    @Test
    public void retransmitRecordsTheStatusAndSearchesAgain() throws Exception {
        // The form's day matches only entry 4, so the search run after the retransmit lists that
        // row alone, now with RETRANSMIT as its status.
        form.setTransmissionDate("06/01/2024");
        select("4");
        assertEquals("displaySearch", action.retransmit(mapping, form, request, response).getName());
        assertEquals("message.sent.successfully", keys(notices()));
        assertEquals("[4=RETRANSMIT]", ids(((ValueList) request.getAttribute("vlhlist")).getList()));
    }
}
