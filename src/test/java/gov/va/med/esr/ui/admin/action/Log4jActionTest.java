/*
 * Runs the log-level admin action on the program's own Spring and Struts setup with an in-memory
 * database. It checks four things: listing loggers into the request attribute vlhlist, filtering
 * that list, changing a logger's level, and resetting levels. The display helper runs one listing
 * on a fresh request and turns it into sorted text. Level changes go into the live Log4j
 * LoggerContext, which restoreConfiguration reloads after each test.
 */
package gov.va.med.esr.ui.admin.action;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.ui.ActionTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.mlw.vlh.ValueList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class Log4jActionTest extends ActionTestSupport {

    private Log4jAction action;
    private ActionMapping mapping;
    /**
     * JUnit builds a new instance per test, so each test starts with an empty form; within a test,
     * display reuses it and overwrites only the logger filter.
     */
    private Log4jForm form = new Log4jForm();

    @BeforeClass
    public static void start() throws Exception {
        startContexts("log4j");
    }

    @org.junit.Before
    public void setUp() {
        action = action("/log4j");
        mapping = mapping("/log4j");
    }

    @After
    public void restoreConfiguration() {
        ((LoggerContext) LogManager.getContext()).reconfigure();
    }

    /**
     * Returns "none: " plus the error keys when no list was set. Otherwise it returns the root's
     * level, then the other loggers sorted as text, e.g. "[root=WARN, gov.va.med.fw=ERROR]".
     */
    private String display(String filter, String button) throws Exception {
        newRequest();
        form.setLoggerFilter(filter);
        // With no button, methodName is left out of the request, which the filter test expects to
        // behave like CONTAINS.
        if (button != null) {
            request.addParameter("methodName", button);
        }
        ActionForward forward = action.displayCurrentLogLevels(mapping, form, request, response);
        assertEquals("/WEB-INF/jsp/admin/log4j.jsp", forward.getPath());
        ValueList list = (ValueList) request.getAttribute("vlhlist");
        if (list == null) {
            return "none: " + keys(errors());
        }
        // The root comes first; the configured loggers follow in no set order.
        List<String> names = new ArrayList<String>();
        for (Object row : list.getList().subList(1, list.getList().size())) {
            names.add(((LoggerConfig) row).getName() + "=" + ((LoggerConfig) row).getLevel());
        }
        // Plain string order puts "gov.va.med.esr.ui.admin=WARN" before "gov.va.med.esr.ui=DEBUG",
        // because '.' sorts before '='.
        Collections.sort(names);
        names.add(0, "root=" + ((LoggerConfig) list.getList().get(0)).getLevel());
        return names.toString();
    }

    private static Level level(String logger) {
        // The logger's effective level: a name with no configuration of its own, such as
        // gov.va.med.esr.ui.common.X, reports the level of its nearest configured ancestor.
        return LogManager.getLogger(logger).getLevel();
    }

    @Test
    public void listsTheGovLoggersAfterTheRoot() throws Exception {
        String listed = display(null, null);
        assertEquals("[root=WARN, gov.va.med.esr.ui.admin=WARN, gov.va.med.esr.ui=DEBUG, gov.va.med.esr=INFO, gov.va.med.fw=ERROR]",
                listed);
    }

    @Test
    public void filtersByContainsIgnoringCaseAndByBeginsWithExactly() throws Exception {
        assertEquals("[gov.va.med.esr.ui.admin=WARN, gov.va.med.esr.ui=DEBUG]", withoutRoot(display("ESR.UI", "CONTAINS")));
        assertEquals("[gov.va.med.esr.ui.admin=WARN, gov.va.med.esr.ui=DEBUG]", withoutRoot(display("ESR.UI", null)));
        assertEquals("[gov.va.med.fw=ERROR]", withoutRoot(display("gov.va.med.fw", "BEGINS WITH")));
        // BEGINS WITH needs the name to start with the text, so "va.med" matches nothing.
        assertEquals("[]", withoutRoot(display("va.med", "BEGINS WITH")));
    }

    @Test
    public void parentFilterKeepsOnlyNamesContainingIt() throws Exception {
        request.addParameter("parentLogFilter", "admin");
        form.setLoggerFilter(null);
        action.displayCurrentLogLevels(mapping, form, request, response);
        // The count covers every row of the list, the root row among them.
        assertEquals(2, ((ValueList) request.getAttribute("vlhlist")).getList().size());
    }

    @Test
    public void updateChangesTheLoggerAndItsChildrenOnly() throws Exception {
        display(null, null);
        newRequest();
        request.addParameter("logger", "gov.va.med.esr.ui");
        request.addParameter("newLogLevel", "error");
        ActionForward forward = action.updateLogLevels(mapping, form, request, response);
        assertEquals("displayCurrentLogLevels", forward.getName());
        // Lower-case "error" is accepted. gov.va.med.esr.ui.admin had its own WARN yet follows its
        // parent to ERROR, while gov.va.med.esr.service.X, outside the updated branch, keeps INFO.
        assertEquals(Level.ERROR, level("gov.va.med.esr.ui.common.X"));
        assertEquals(Level.ERROR, level("gov.va.med.esr.ui.admin.X"));
        assertEquals(Level.INFO, level("gov.va.med.esr.service.X"));
    }

    @Test
    public void resetRestoresTheLevelsFirstSeen() throws Exception {
        display(null, null);
        newRequest();
        request.addParameter("logger", "gov.va.med");
        request.addParameter("newLogLevel", "TRACE");
        action.updateLogLevels(mapping, form, request, response);
        assertEquals(Level.TRACE, level("gov.va.med.fw.X"));
        // A second display after the change; reset must still bring back the levels of the first
        // display, not the TRACE listed here.
        display(null, null);

        newRequest();
        action.resetLogLevelsToDefault(mapping, form, request, response);
        assertEquals(Level.ERROR, level("gov.va.med.fw.X"));
        assertEquals(Level.DEBUG, level("gov.va.med.esr.ui.X"));
        assertEquals(Level.WARN, level("gov.va.med.esr.ui.admin.X"));
    }

    private static String withoutRoot(String listed) {
        // Drops a leading root entry and its separator: "[root=WARN]" becomes "[]", and
        // "[root=WARN, a=B]" becomes "[a=B]".
        return listed.replaceFirst("^\\[root=\\w+(, )?", "[");
    }
}
