/*
 * Struts dispatch actions share this base for their service references, a read of the session
 * sandbox and the collecting of page messages. Spring fills the services through the setters, and
 * a getter returns null for any service the bean definition leaves out. Messages go into
 * ActionMessages held as request attributes under the Struts error and message keys, so they last
 * only for the current request and any forward it makes. Because it is an abstract
 * InitializingBean that defines no afterPropertiesSet, each concrete subclass must supply that
 * method, along with LookupDispatchAction's key-to-method map.
 */
package gov.va.med.esr.ui.common.action;

import gov.va.med.esr.service.ArchivedMessagingService;
import gov.va.med.esr.service.CCNServiceLogService;
import gov.va.med.esr.service.CcnRegionAndRegionStateService;
import gov.va.med.esr.service.ManageCcnContractorsService;
import gov.va.med.esr.service.ManageCcnRegionsService;
import gov.va.med.esr.service.MessagingService;
import gov.va.med.esr.service.MsdsMessagingService;
import gov.va.med.esr.service.PersonHelperService;
import gov.va.med.esr.service.SystemParameterService;

import java.util.Map;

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

    /**
     * The logger is named by the runtime class, so each subclass logs under its own name rather
     * than this base's.
     */
    protected Logger logger = LogManager.getLogger(getClass());

    /**
     * Each service stays null until Spring calls its setter, and this class never checks for that.
     */
    private MessagingService messagingService;
    private ArchivedMessagingService archivedMessagingService;
    private ManageCcnContractorsService manageCcnContractorsService;
    private ManageCcnRegionsService manageCcnRegionsService;
    private CcnRegionAndRegionStateService ccnRegionAndRegionStateService;
    private CCNServiceLogService ccnServiceLogService;
    private PersonHelperService personHelperService;
    private SystemParameterService systemParameterService;
    private MsdsMessagingService msdsMessagingService;

    public MessagingService getMessagingService() {
        return messagingService;
    }

    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    public ArchivedMessagingService getArchivedMessagingService() {
        return archivedMessagingService;
    }

    public void setArchivedMessagingService(ArchivedMessagingService archivedMessagingService) {
        this.archivedMessagingService = archivedMessagingService;
    }

    public ManageCcnContractorsService getManageCcnContractorsService() {
        return manageCcnContractorsService;
    }

    public void setManageCcnContractorsService(ManageCcnContractorsService manageCcnContractorsService) {
        this.manageCcnContractorsService = manageCcnContractorsService;
    }

    public ManageCcnRegionsService getManageCcnRegionsService() {
        return manageCcnRegionsService;
    }

    public void setManageCcnRegionsService(ManageCcnRegionsService manageCcnRegionsService) {
        this.manageCcnRegionsService = manageCcnRegionsService;
    }

    public CcnRegionAndRegionStateService getCcnRegionAndRegionStateService() {
        return ccnRegionAndRegionStateService;
    }

    public void setCcnRegionAndRegionStateService(CcnRegionAndRegionStateService ccnRegionAndRegionStateService) {
        this.ccnRegionAndRegionStateService = ccnRegionAndRegionStateService;
    }

    public CCNServiceLogService getCcnServiceLogService() {
        return ccnServiceLogService;
    }

    public void setCcnServiceLogService(CCNServiceLogService ccnServiceLogService) {
        this.ccnServiceLogService = ccnServiceLogService;
    }

    public PersonHelperService getPersonHelperService() {
        return personHelperService;
    }

    public void setPersonHelperService(PersonHelperService personHelperService) {
        this.personHelperService = personHelperService;
    }

    public SystemParameterService getSystemParameterService() {
        return systemParameterService;
    }

    public void setSystemParameterService(SystemParameterService systemParameterService) {
        this.systemParameterService = systemParameterService;
    }

    /**
     * The entry of this name in the session's sandbox, the map (session attribute "sandbox")
     * where screens keep what the user works on, such as the person screens' "SelectedPerson";
     * null when there is none.
     */
    protected Object getSandboxEntry(HttpServletRequest request, String name) {
        // getSession() creates a session when none exists, and a sandbox attribute that is not a
        // Map fails here with ClassCastException.
        Map sandbox = (Map) request.getSession().getAttribute("sandbox");
        // A missing sandbox and a missing entry both give null, so callers cannot tell them apart.
        return sandbox == null ? null : sandbox.get(name);
    }

    public MsdsMessagingService getMsdsMessagingService() {
        return msdsMessagingService;
    }

    public void setMsdsMessagingService(MsdsMessagingService msdsMessagingService) {
        this.msdsMessagingService = msdsMessagingService;
    }

    /**
     * Each error goes into the same request-scoped collection as every other error added during
     * this request, so several calls show several errors.
     */
    protected void addActionMessage(HttpServletRequest request, ActionMessage message) {
        add(request, Globals.ERROR_KEY, message);
    }

    protected void addInformationMessage(HttpServletRequest request, String key) {
        add(request, Globals.MESSAGE_KEY, new ActionMessage(key));
    }

    /**
     * The argument fills the {0} placeholder of the resource message that the key names.
     */
    protected void addInformationMessage(HttpServletRequest request, String key, Object arg) {
        add(request, Globals.MESSAGE_KEY, new ActionMessage(key, arg));
    }

    /**
     * Finds the collection under the given request attribute, or creates one on first use, and
     * then appends the message to it.
     */
    private void add(HttpServletRequest request, String attribute, ActionMessage message) {
        ActionMessages messages =
                (ActionMessages) request.getAttribute(attribute);
        // Storing the new collection before adding to it means later calls in the same request
        // append to it instead of replacing it.
        if (messages == null) {
            messages = new ActionMessages();
            request.setAttribute(attribute, messages);
        }
        // GLOBAL_MESSAGE ties the message to no form property, and ActionMessages keeps
        // duplicates, so adding the same key twice shows it twice.
        messages.add(ActionMessages.GLOBAL_MESSAGE, message);
    }
}
