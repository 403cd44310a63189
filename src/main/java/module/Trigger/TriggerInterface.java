package module.Trigger;

import module.Trigger.abstractClasses.AbstractTrigger;

/**
 * A source of code triggers; its listener gets each trigger event and its status
 */
public interface TriggerInterface {

    enum TriggerStatus {
        STARTED, STOPPED
    }

    interface OnCodeTriggerEventListener {
        void onCodeTriggerEvent(AbstractTrigger.CodeTriggerEvent event);

        void onTriggerStatus(TriggerStatus status);
    }

    void setOnTriggerEventListener(OnCodeTriggerEventListener listener);
}
