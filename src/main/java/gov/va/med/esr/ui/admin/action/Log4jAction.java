package gov.va.med.esr.ui.admin.action;

import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.trigger.Log4jTriggerEvent;
import gov.va.med.fw.service.trigger.TriggerEvent;
import gov.va.med.fw.service.trigger.TriggerIdentity;
import gov.va.med.fw.service.trigger.TriggerableService;
import gov.va.med.fw.ui.struts.ValueListActionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.commons.lang.Validate;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Log4jAction displays the log names and their associated log levels.
 * The user can filter the list that is displayed and can also change the current log levels
 * or change them to the defaults.
 */
public class Log4jAction
    extends AbstractAction {

    /**
     * Forward name used by every handler here to show the logger list.
     */
    private static final String DISPLAY_CURRENT_LOG_LEVELS = "displayCurrentLogLevels";
    private static final String LOG4J_TABLE_ID = "log4jTableId";
    private static final String LOG4J_VALUE_LIST_ADAPTER = "log4jValueListAdapter";
    /**
     * These must equal the methodName values sent by the filter buttons; getCurrentLogLevels
     * treats any other value as a case-insensitive contains match.
     */
    private static final String BEGINS_WITH = "BEGINS WITH";
    private static final String CONTAINS = "CONTAINS";

    private TriggerableService triggerService = null;

    private String triggerEventName = null;

    // The level each logger had when it was first listed, used to reset the levels to their defaults.
    private Map<String, Level> loggerLogLevels = new ConcurrentHashMap<>();

    /**
     * Constructor
     */
    public Log4jAction() {
        super();
    }

    /**
     * Both properties are required before any handler fires a trigger; a missing one fails here
     * rather than at the first update or reset.
     */
    public void afterPropertiesSet() {
        Validate.notNull(triggerService, "Triggerable Service cannot be null");
        Validate.notNull(triggerEventName, "Trigger Event Name cannot be null");
    }

    /**
     * @return the triggerEventName
     */
    public String getTriggerEventName() {
        return triggerEventName;
    }

    /**
     * @param triggerEventName the triggerEventName to set
     */
    public void setTriggerEventName(String triggerEventName) {
        this.triggerEventName = triggerEventName;
    }

    /**
     * @return the triggerService
     */
    public TriggerableService getTriggerService() {
        return triggerService;
    }

    /**
     * @param triggerService the triggerService to set
     */
    public void setTriggerService(TriggerableService triggerService) {
        this.triggerService = triggerService;
    }

    public ActionForward displayCurrentLogLevels(
            ActionMapping mapping,
            ActionForm actionForm,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        logger.trace("displayCurrentLogLevels");

        // Get the loggerFilter from the Action Form, or from the form kept in the session
        Log4jForm log4jForm = (actionForm!=null) ? (Log4jForm) actionForm : (Log4jForm)request.getSession().getAttribute("log4jForm");
        // Without a form the filter is null, so every logger whose name starts with gov is listed.
        String loggerFilter = (log4jForm!=null) ? log4jForm.getLoggerFilter(): null;

        // The pressed button is passed in the request as the method name.
        String button = request.getParameter("methodName");

        // The parent log filter is passed in the request.
        String parentLogFilter = request.getParameter("parentLogFilter");

        // Only the two filter buttons set a filter type; refresh or display leaves it null, which
        // is treated like CONTAINS.
        String filterType = null;
        if( button!=null && (button.equals(BEGINS_WITH) || button.equals(CONTAINS))){
            filterType = button;
        }

        // Besides filtering, this call records each configured logger's first-seen level, which is
        // what the reset action restores.
        List currentLogLevels = getCurrentLogLevels(loggerFilter, filterType, parentLogFilter);

        ValueList valueList = ValueListActionUtils.getValueList(actionForm,
                request, LOG4J_TABLE_ID, LOG4J_VALUE_LIST_ADAPTER, currentLogLevels);
        ValueListInfo info = valueList.getValueListInfo();

        // With no matches only the message is shown; the list is not stored under vlhlist.
        if (info.getTotalNumberOfEntries() == 0) {
            addActionMessage(request, new ActionMessage(
                    "errors.search.noresult"));
        } else {
            ValueListActionUtils.setValueList(request, valueList, "vlhlist");
        }

        return mapping.findForward(DISPLAY_CURRENT_LOG_LEVELS);
    }


    /**
     * Sets the new level on the loggers found by getChildren, applies it locally, then sends the
     * target and every changed name to the trigger service. newLogLevel must be present, since it
     * is upper-cased and compared without a null check.
     */
    public ActionForward updateLogLevels(
            ActionMapping mapping,
            ActionForm actionForm,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        logger.trace("updateLogLevels level 1");

        // Get the targetLogName and targetLogLevel from the request so that we know what to change.
        String targetLogger = request.getParameter("logger");
        String targetLogLevel = request.getParameter("newLogLevel");

        // build a map with Log Name and associated Log Level so it can be passed with the trigger
        Map configMap = new HashMap<>();
        configMap.put(targetLogger, targetLogLevel);

        // create a list of children that need to be changed as well
        List children = getChildren(targetLogger, targetLogLevel);
        // put each child in the config map and update it locally.
        Iterator it = children.iterator();
        while(it.hasNext()){
            LoggerConfig loggerConfig = (LoggerConfig)it.next();
            // Level.getLevel looks a level up by its exact name, so "debug" is turned into DEBUG
            // here; the original casing still goes into the trigger map.
            loggerConfig.setLevel(Level.getLevel(targetLogLevel.toUpperCase())); // update local config
            configMap.put(loggerConfig.getName(), targetLogLevel); // build map to pass with the trigger.
        }

        // now that we've updated our Log Configs, update the actual logger objects
        LoggerContext ctx = (LoggerContext) LogManager.getContext();
        // LoggerConfig changes reach the Logger objects only after updateLoggers, so this must
        // follow the loop.
        ctx.updateLoggers();  // tell our log configuration and the associated log objects that we changed have changed.

        // fire the trigger with the changed log levels
        updateLogLevels(configMap);

        return mapping.findForward(DISPLAY_CURRENT_LOG_LEVELS);
    }

    /**
     * The trigger carries the name-to-level map as its single argument; the target logger is in it
     * even when it was skipped locally because its level already matched.
     */
    public void updateLogLevels(Map configMap)
            throws ServiceException {

        logger.trace("updateLogLevels level 2 : firing the trigger ");
        triggerService.trigger(new Log4jTriggerEvent(triggerEventName, new Object[]{configMap},
                TriggerEvent.createTriggerIdentity(TriggerIdentity.DestinationType.LOG4J),
                Log4jTriggerEvent.UPDATE));
    }

    public ActionForward resetLogLevelsToDefault(
            ActionMapping mapping,
            ActionForm actionForm,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        logger.trace("resetLogLevelsToDefault: level 1");

        LoggerContext ctx = (LoggerContext) LogManager.getContext();
        // Only loggers recorded by getCurrentLogLevels are restored; a logger never listed keeps
        // whatever level it has.
        for( String loggerName : loggerLogLevels.keySet() ) {
            LoggerConfig lc = ctx.getConfiguration().getLoggerConfig(loggerName);
            lc.setLevel( loggerLogLevels.get(loggerName) );
        }
        ctx.updateLoggers();

        // The local reset happens first; the trigger then carries no payload, only
        // RESET_TO_DEFAULT.
        resetLogLevelsToDefault();

        // Redisplays with the same form, so the current filter stays applied.
        return displayCurrentLogLevels(mapping, actionForm, request, response);
    }


    public void resetLogLevelsToDefault()
            throws ServiceException {

        logger.trace("resetLogLevelsToDefault: level 2 firing the trigger");
        triggerService.trigger(new Log4jTriggerEvent(triggerEventName,
                null, TriggerEvent.createTriggerIdentity(TriggerIdentity.DestinationType.LOG4J),
                Log4jTriggerEvent.RESET_TO_DEFAULT));
    }


    /**
     * This method gets the Log4j loggers and log levels using the log level filter
     * provided by the user.
     *
     * @return List of LoggerConfigs pairs.
     */
    protected List getCurrentLogLevels(String logNameFilter, String filterType, String parentLogFilter) {

        logger.trace("getCurrentLogLevels");

        List loggersList = new ArrayList();
        LoggerContext ctx = (LoggerContext) LogManager.getContext();

        // Refreshing first keeps the listed levels in step with the configuration.
        ctx.updateLoggers();  // tell our log configuration and the associated log objects that we changed have changed.

        // add the root logger first
        Logger rootLogger =  ctx.getRootLogger();
        // Create a LoggerConfig based on the starting Loggers level.
        // so we add it to the pairs list.
        LoggerConfig lc = new LoggerConfig(rootLogger.getName(), rootLogger.getLevel(), false);
        loggersList.add(lc);

        Iterator it = ctx.getConfiguration().getLoggers().values().iterator();

        while(it.hasNext()){
            LoggerConfig loggerConfig = (LoggerConfig)it.next();

            // Only loggers whose name starts with gov are listed; if a parentLogFilter is given,
            // the logger name must also contain it. The remaining loggers are then filtered by the logNameFilter.
            if( loggerConfig.getName().startsWith("gov")
                    && (parentLogFilter == null
                    || (parentLogFilter!=null && loggerConfig.getName().contains(parentLogFilter)) )) {

                // If the user didn't enter anything in the logNameFilter textbox then the
                // logger is automatically added to the pairs list
                if ((logNameFilter == null || logNameFilter.trim().length()== 0)) {
                   loggersList.add(loggerConfig);

                }
                // If no filter button or the Contains button was pressed
                // then the filter is case insensitive and the filter text may be anywhere in the logName.
                else if( filterType==null || (filterType!=null && filterType.equals(CONTAINS)) ){

                    if( loggerConfig.getName().toUpperCase().indexOf(logNameFilter.toUpperCase()) >= 0 ){
                        loggersList.add(loggerConfig);
                    }

                }
                // If they pressed the Begins With button.
                // then the filter is case sensitive and the filter text must be on the beginning of the logName.
                else if(filterType!=null && filterType.equals(BEGINS_WITH)) {

                    if( loggerConfig.getName().startsWith(logNameFilter) ){
                        loggersList.add(loggerConfig);
                    }
                }
            }

            // Runs for every configured logger, listed or not, and keeps only the first level
            // seen. A logger first seen at INFO and later set to DEBUG still resets to INFO.
            if( loggerLogLevels.containsKey(loggerConfig.getName()) == false)
                loggerLogLevels.put(loggerConfig.getName(), loggerConfig.getLevel());
        }
        return loggersList;
    }


    /**
     * A child is any gov logger whose name contains the parent name anywhere, the parent itself
     * included, e.g. "gov.va" matches "gov.va.med.esr". Loggers already at the target level (case
     * ignored) are left out, and a null parent yields an empty list.
     */
    protected List getChildren(String parentLoggerName, String targetLogLevel) {
        logger.trace("getChildren");
        Iterator it = LoggerContext.getContext().getConfiguration().getLoggers().values().iterator();
        List loggersList = new ArrayList();

        while(it.hasNext()){
            LoggerConfig loggerConfig = (LoggerConfig)it.next();

            if( loggerConfig.getName().startsWith("gov") && (parentLoggerName!=null && loggerConfig.getName().contains(parentLoggerName))
                    && (!targetLogLevel.equalsIgnoreCase(loggerConfig.getLevel().toString())) ) {
                loggersList.add(loggerConfig);
            }
        }
        return loggersList;
    }

    /**
     * Built once and reused. The filter and refresh buttons all route to displayCurrentLogLevels,
     * which tells them apart by the methodName parameter.
     */
    protected Map getKeyMethodMap() {
        if (keyMethodMap == null) {
            keyMethodMap = new HashMap();
            keyMethodMap.put("button.displayCurrentLogLevels", "displayCurrentLogLevels");
            keyMethodMap.put("button.beginsWith", "displayCurrentLogLevels");
            keyMethodMap.put("button.contains", "displayCurrentLogLevels");
            keyMethodMap.put("button.refresh", "displayCurrentLogLevels");
            keyMethodMap.put("button.updateLogLevels", "updateLogLevels");
            keyMethodMap.put("button.reset", "resetLogLevelsToDefault");
        }
        return keyMethodMap;
    }

    private static Logger logger = LogManager.getLogger(Log4jAction.class);
}
