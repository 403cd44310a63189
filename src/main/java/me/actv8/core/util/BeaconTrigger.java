package me.actv8.core.util;

import me.actv8.core.impl.CoreLibrary;

/**
 * A beacon sighting that asks the core to catch the promotion behind it
 */
public class BeaconTrigger {
    private String trigger;
    private String func;

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void onTriggerData(String beaconId) {
        CoreLibrary.getInstance().catchBeacon(trigger != null ? trigger : beaconId, beaconId, func);
    }
}
