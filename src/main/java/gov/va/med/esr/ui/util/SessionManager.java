package gov.va.med.esr.ui.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Flags that the screens keep in the user's session.
 */
public class SessionManager {

    /**
     * The session attribute (Boolean.TRUE) that the add-a-person screens set while a new person is
     * being added.
     */
    public static final String ADD_A_PERSON = "addAPerson";

    /** Whether a new person is being added in this session. */
    public static boolean isAddAPerson(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session != null && Boolean.TRUE.equals(session.getAttribute(ADD_A_PERSON));
    }
}
