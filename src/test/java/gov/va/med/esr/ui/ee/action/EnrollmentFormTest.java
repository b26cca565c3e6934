/*
 * Checks EnrollmentForm.validate as Struts calls it for the /enrollment mapping. When a person is
 * added, the application date is required and may not fall after the date of death; otherwise only
 * the death rule applies. For the Canceled/Declined and Close Application statuses set to no, the
 * date is required and must avoid a window set by the enrollment end date. Errors are compared by
 * the text of each error's first value, joined with "|".
 */
package gov.va.med.esr.ui.ee.action;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.common.model.lookup.EnrollmentStatus;
import gov.va.med.esr.ui.ActionTestSupport;
import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.esr.ui.util.SessionManager;
import gov.va.med.fw.model.lookup.AbstractLookup;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.ForwardAction;
import org.junit.BeforeClass;
import org.junit.Test;

public class EnrollmentFormTest extends ActionTestSupport {

    private static final String REQUIRED = "Application Date is required";
    private static final String AFTER_DEATH = "Application Date must be equal to or prior to the Date of Death";
    private static final String WINDOW = "Enrollment Application Date cannot be prior to the current Enrollment End date or a future date.";

    /**
     * Read once from struts-config.xml after the contexts start.
     */
    private static ActionMapping mapping;
    private EnrollmentForm form = new EnrollmentForm();

    @BeforeClass
    public static void start() throws Exception {
        startContexts("enrollment");
        mapping = mapping("/enrollment");
    }

    /** The texts of the errors validate gives, as Struts calls it; all under applicationDate. */
    private String validate() {
        ActionMessages errors = form.validate(mapping, request);
        // Fails unless every error is reported under the applicationDate property.
        assertEquals(errors.size(), errors.size("applicationDate"));
        StringBuilder texts = new StringBuilder();
        for (java.util.Iterator it = errors.get(); it.hasNext();) {
            texts.append(texts.length() > 0 ? "|" : "").append(((ActionMessage) it.next()).getValues()[0]);
        }
        return texts.toString();
    }

    /**
     * Sets the form's enrollment status to this code and its end date to the parsed date; a null
     * date clears the end date.
     */
    private void status(AbstractLookup.Code code, String endDate) {
        EnrollmentStatus status = new EnrollmentStatus();
        status.setCode(code.getCode());
        form.setEnrollmentStatus(status);
        form.setEnrollmentEndDate(DateUtils.getDate(endDate));
    }

    @Test
    public void mappingValidatesTheFormAndForwardsBackToThePage() {
        assertEquals(ForwardAction.class.getName(), mapping.getType());
        assertEquals(EnrollmentForm.class.getName(),
                moduleConfig.findFormBeanConfig(mapping.getName()).getType());
        assertEquals(true, mapping.getValidate());
        // Validation is on and input equals the forward path, so a failed check shows the same
        // page a valid one goes to.
        assertEquals(mapping.getInput(), mapping.getParameter());
    }

    @Test
    public void addingAPersonRequiresTheDateAndRefusesOneAfterDeath() {
        request.getSession().setAttribute(SessionManager.ADD_A_PERSON, Boolean.TRUE);
        form.setDeathDate("05/14/2001");
        assertEquals(REQUIRED, validate());
        form.setApplicationDate("05/15/2001");
        assertEquals(AFTER_DEATH, validate());
        // A month-only date in the month of death passes, as does a year-only death date against
        // 12/31/2001 below.
        form.setApplicationDate("05/2001");
        assertEquals("", validate());
        // The status rules are not reached while a person is added.
        status(EnrollmentStatus.CODE_CLOSE_APPLICATION, "06/15/2000");
        form.setCloseApplicationIndicator("n");
        form.setApplicationDate("05/01/2000");
        assertEquals("", validate());
    }

    @Test
    public void existingPersonIsHeldToTheDateOfDeathOnly() {
        form.setDeathDate("2001");
        assertEquals("", validate());
        form.setApplicationDate("01/01/2002");
        assertEquals(AFTER_DEATH, validate());
        form.setApplicationDate("12/31/2001");
        assertEquals("", validate());
    }

    @Test
    public void canceledDeclinedMovedToNoNeedsADateOutsideTheWindow() {
        status(EnrollmentStatus.CODE_CANCELLED_DECLINED, "06/15/2000");
        form.setCanceledDeclinedIndicatorCurrent("Y");
        form.setCanceledDeclinedIndicator("n");
        // The status is Canceled/Declined and the indicator moves from Y to no, so the date
        // becomes required.
        assertEquals("Enrollment Application Date is required when the Canceled/Declined Indicator is set to No.", validate());
        form.setApplicationDate("10/01/1996");
        // With end 06/15/2000, 10/01/1996 and 05/01/2000 are refused, while 09/30/1996 and the end
        // date itself pass.
        assertEquals(WINDOW, validate());
        form.setApplicationDate("09/30/1996");
        assertEquals("", validate());
        form.setApplicationDate("06/15/2000");
        assertEquals("", validate());
        // A date in the window passes when the indicator was already no, or without an end date.
        form.setApplicationDate("05/01/2000");
        form.setCanceledDeclinedIndicatorCurrent("n");
        assertEquals("", validate());
        form.setCanceledDeclinedIndicatorCurrent("y");
        form.setEnrollmentEndDate(null);
        assertEquals("", validate());
    }

    @Test
    public void closeApplicationWithNoNeedsADateOutsideTheWindow() {
        status(EnrollmentStatus.CODE_CLOSE_APPLICATION, "06/15/2000");
        form.setDeathDate("01/01/2000");
        // With no indicator set, a missing date gives no error.
        assertEquals("", validate());
        form.setCloseApplicationIndicator("N");
        assertEquals("Enrollment Application Date is required when the Closed Application Indicator is set to No.", validate());
        form.setApplicationDate("05/01/2000");
        // 05/01/2000 is both after the 01/01/2000 death and inside the window, so both errors are
        // reported, the death error first.
        assertEquals(AFTER_DEATH + "|" + WINDOW, validate());
        form.setCloseApplicationIndicator("y");
        // Indicator "y" drops the window rule but keeps the death rule.
        assertEquals(AFTER_DEATH, validate());
    }
}
