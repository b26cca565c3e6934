package gov.va.med.fw.service.trigger;

/**
 * Asks the LOG4J handler to apply a name-to-level map (UPDATE) or to restore the configured
 * levels (RESET_TO_DEFAULT).
 */
public class Log4jTriggerEvent extends TriggerEvent {

    public static final String UPDATE = "UPDATE";
    public static final String RESET_TO_DEFAULT = "RESET_TO_DEFAULT";

    private final String action;

    public Log4jTriggerEvent(String name, Object[] args, TriggerIdentity triggerIdentity, String action) {
        super(name, args, triggerIdentity);
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
