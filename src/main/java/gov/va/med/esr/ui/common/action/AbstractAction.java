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
    private gov.va.med.esr.service.ManageCcnContractorsService manageCcnContractorsService;
    private gov.va.med.esr.service.ManageCcnRegionsService manageCcnRegionsService;
    private gov.va.med.esr.service.CcnRegionAndRegionStateService ccnRegionAndRegionStateService;

    public gov.va.med.esr.service.ManageCcnContractorsService getManageCcnContractorsService() {
        return manageCcnContractorsService;
    }

    public void setManageCcnContractorsService(gov.va.med.esr.service.ManageCcnContractorsService manageCcnContractorsService) {
        this.manageCcnContractorsService = manageCcnContractorsService;
    }

    public gov.va.med.esr.service.ManageCcnRegionsService getManageCcnRegionsService() {
        return manageCcnRegionsService;
    }

    public void setManageCcnRegionsService(gov.va.med.esr.service.ManageCcnRegionsService manageCcnRegionsService) {
        this.manageCcnRegionsService = manageCcnRegionsService;
    }

    public gov.va.med.esr.service.CcnRegionAndRegionStateService getCcnRegionAndRegionStateService() {
        return ccnRegionAndRegionStateService;
    }

    public void setCcnRegionAndRegionStateService(gov.va.med.esr.service.CcnRegionAndRegionStateService ccnRegionAndRegionStateService) {
        this.ccnRegionAndRegionStateService = ccnRegionAndRegionStateService;
    }

    // services of the contractor message log
    private gov.va.med.esr.service.CCNServiceLogService ccnServiceLogService;
    private gov.va.med.esr.service.PersonHelperService personHelperService;
    private gov.va.med.esr.service.SystemParameterService systemParameterService;

    public gov.va.med.esr.service.CCNServiceLogService getCcnServiceLogService() {
        return ccnServiceLogService;
    }

    public void setCcnServiceLogService(gov.va.med.esr.service.CCNServiceLogService ccnServiceLogService) {
        this.ccnServiceLogService = ccnServiceLogService;
    }

    public gov.va.med.esr.service.PersonHelperService getPersonHelperService() {
        return personHelperService;
    }

    public void setPersonHelperService(gov.va.med.esr.service.PersonHelperService personHelperService) {
        this.personHelperService = personHelperService;
    }

    public gov.va.med.esr.service.SystemParameterService getSystemParameterService() {
        return systemParameterService;
    }

    public void setSystemParameterService(gov.va.med.esr.service.SystemParameterService systemParameterService) {
        this.systemParameterService = systemParameterService;
    }

    /**
     * The entry of this name in the session's sandbox, the map (session attribute "sandbox")
     * where screens keep what the user works on, such as the person screens' "SelectedPerson";
     * null when there is none.
     */
    protected Object getSandboxEntry(HttpServletRequest request, String name) {
        java.util.Map sandbox = (java.util.Map) request.getSession().getAttribute("sandbox");
        return sandbox == null ? null : sandbox.get(name);
    }

    // services of the eMIS message log
    private gov.va.med.esr.service.MsdsMessagingService msdsMessagingService;

    public gov.va.med.esr.service.MsdsMessagingService getMsdsMessagingService() {
        return msdsMessagingService;
    }

    public void setMsdsMessagingService(gov.va.med.esr.service.MsdsMessagingService msdsMessagingService) {
        this.msdsMessagingService = msdsMessagingService;
    }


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
