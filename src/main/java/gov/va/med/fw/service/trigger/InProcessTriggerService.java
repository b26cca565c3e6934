/*
 * Routes an event by its destination type, calling the handler directly in the caller's thread.
 * Only LOG4J events that are Log4jTriggerEvent instances have a handler, and that handler must be
 * set before trigger is called.
 */
package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

/**
 * Delivers each trigger event in this process to the handler of its destination.
 */
public class InProcessTriggerService implements TriggerableService {

    private Log4jTriggerHandler log4jHandler;

    public void trigger(TriggerEvent triggerEvent) throws ServiceException {
        TriggerIdentity.DestinationType destination = triggerEvent.getTriggerIdentity().getDestinationType();
        // A LOG4J event that is only a plain TriggerEvent also falls through to the exception.
        if (destination == TriggerIdentity.DestinationType.LOG4J && triggerEvent instanceof Log4jTriggerEvent) {
            log4jHandler.handle((Log4jTriggerEvent) triggerEvent);
        } else {
            throw new ServiceException("No handler for trigger event " + triggerEvent.getName() + " to " + destination);
        }
    }

    public void setLog4jHandler(Log4jTriggerHandler log4jHandler) {
        this.log4jHandler = log4jHandler;
    }
}
