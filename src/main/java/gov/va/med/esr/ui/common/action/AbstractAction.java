package gov.va.med.esr.ui.common.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;
import org.springframework.beans.factory.InitializingBean;

/**
 * Base of the actions. Each is a Spring bean named by its mapping path; its services are set by
 * Spring, which then calls afterPropertiesSet. addActionMessage adds to the errors the page shows,
 * addInformationMessage to its notices.
 */
public abstract class AbstractAction extends LookupDispatchAction implements InitializingBean {

    protected Logger logger = LogManager.getLogger(getClass());

    // services of the HL7 message log (and their getters and setters below)
    private gov.va.med.esr.service.MessagingService messagingService;
    private gov.va.med.esr.service.ArchivedMessagingService archivedMessagingService;

    public gov.va.med.esr.service.MessagingService getMessagingService() {
        return messagingService;
    }

    public void setMessagingService(gov.va.med.esr.service.MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    public gov.va.med.esr.service.ArchivedMessagingService getArchivedMessagingService() {
        return archivedMessagingService;
    }

    public void setArchivedMessagingService(gov.va.med.esr.service.ArchivedMessagingService archivedMessagingService) {
        this.archivedMessagingService = archivedMessagingService;
    }

    // services of the contractors and regions

    // services of the contractor message log

    // services of the eMIS message log


    protected void addActionMessage(HttpServletRequest request, ActionMessage message) {
        add(request, Globals.ERROR_KEY, message);
    }

    protected void addInformationMessage(HttpServletRequest request, String key) {
        add(request, Globals.MESSAGE_KEY, new ActionMessage(key));
    }

    protected void addInformationMessage(HttpServletRequest request, String key, Object arg) {
        add(request, Globals.MESSAGE_KEY, new ActionMessage(key, arg));
    }

    private void add(HttpServletRequest request, String attribute, ActionMessage message) {
        ActionMessages messages =
                (ActionMessages) request.getAttribute(attribute);
        if (messages == null) {
            messages = new ActionMessages();
            request.setAttribute(attribute, messages);
        }
        messages.add(ActionMessages.GLOBAL_MESSAGE, message);
    }
}
