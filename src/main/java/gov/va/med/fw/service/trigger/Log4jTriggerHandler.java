package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;

/**
 * Applies a Log4jTriggerEvent to this process's logging: UPDATE sets each configured logger named
 * in the event's name-to-level map; RESET_TO_DEFAULT reads the configuration file again, which
 * restores the levels it gives.
 */
public class Log4jTriggerHandler {

    public void handle(Log4jTriggerEvent event) throws ServiceException {
        LoggerContext ctx = (LoggerContext) LogManager.getContext();
        if (Log4jTriggerEvent.UPDATE.equals(event.getAction())) {
            Map levels = (Map) event.getArgs()[0];
            Map configured = ctx.getConfiguration().getLoggers();
            for (Iterator it = levels.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                LoggerConfig config = (LoggerConfig) configured.get(entry.getKey());
                if (config != null) {
                    config.setLevel(Level.toLevel((String) entry.getValue(), config.getLevel()));
                }
            }
            ctx.updateLoggers();
        } else if (Log4jTriggerEvent.RESET_TO_DEFAULT.equals(event.getAction())) {
            ctx.reconfigure();
        } else {
            throw new ServiceException("Unknown log4j trigger action " + event.getAction());
        }
    }
}
