package gov.va.med.fw.service.trigger;

import gov.va.med.fw.service.ServiceException;

/**
 * A service that takes trigger events and hands each to the handler of its destination.
 */
public interface TriggerableService {

    void trigger(TriggerEvent triggerEvent) throws ServiceException;
}
