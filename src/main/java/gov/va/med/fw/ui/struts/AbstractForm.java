package gov.va.med.fw.ui.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * Base of the forms: Struts' validate hands on to validateForm, which a form overrides with its
 * own checks.
 */
public abstract class AbstractForm extends ActionForm {

    private static final long serialVersionUID = 1L;

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        ActionMessages messages = validateForm(mapping, request);
        if (messages != null) {
            errors.add(messages);
        }
        return errors;
    }

    /**
     * The form's own checks; a form without any passes.
     */
    public ActionMessages validateForm(ActionMapping mapping, HttpServletRequest request) {
        return new ActionMessages();
    }

    /** The message resources of this request's module. */
    public MessageResources getResources(HttpServletRequest request) {
        return (MessageResources) request.getAttribute(Globals.MESSAGES_KEY);
    }

    /**
     * The error messages the page shows for this request; what is added to them is shown.
     */
    public ActionMessages getActionMessages(HttpServletRequest request) {
        ActionMessages messages = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
        if (messages == null) {
            messages = new ActionMessages();
            request.setAttribute(Globals.ERROR_KEY, messages);
        }
        return messages;
    }
}
