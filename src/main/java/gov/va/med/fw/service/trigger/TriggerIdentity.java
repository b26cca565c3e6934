package gov.va.med.fw.service.trigger;

/**
 * Names where a trigger event goes.
 */
public class TriggerIdentity {

    /** The destinations an event may be sent to. */
    public enum DestinationType {
        LOG4J
    }

    private final DestinationType destinationType;

    public TriggerIdentity(DestinationType destinationType) {
        this.destinationType = destinationType;
    }

    public DestinationType getDestinationType() {
        return destinationType;
    }
}
