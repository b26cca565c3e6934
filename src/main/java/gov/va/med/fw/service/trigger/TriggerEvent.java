/*
 * The name, arguments and identity are fixed at construction, and the args array is stored and
 * returned as given, not copied. Handlers therefore read the positions the sender chose, such as
 * the level map that Log4jTriggerHandler takes from index 0.
 */
package gov.va.med.fw.service.trigger;

/**
 * An event fired through a TriggerableService: a name, its arguments and where it goes.
 */
public class TriggerEvent {

    private final String name;
    private final Object[] args;
    private final TriggerIdentity triggerIdentity;

    public TriggerEvent(String name, Object[] args, TriggerIdentity triggerIdentity) {
        this.name = name;
        this.args = args;
        this.triggerIdentity = triggerIdentity;
    }

    public static TriggerIdentity createTriggerIdentity(TriggerIdentity.DestinationType destinationType) {
        return new TriggerIdentity(destinationType);
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    public TriggerIdentity getTriggerIdentity() {
        return triggerIdentity;
    }
}
