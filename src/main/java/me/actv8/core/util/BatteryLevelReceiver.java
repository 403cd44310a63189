/*
 * Watches battery-state broadcasts and forwards changes to CoreLibrary: two actions toggle a
 * low-battery flag and two set the charge state. The isLow field suppresses repeated low or okay
 * notices, so setBatteryLevel runs only when the state flips. Charge-state actions are forwarded
 * every time.
 */
package me.actv8.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import me.actv8.core.impl.CoreLibrary;

public class BatteryLevelReceiver extends BroadcastReceiver {
    /**
     * Starts false, so an okay-type broadcast that arrives before any low one is ignored.
     */
    private boolean isLow = false;
    public void onReceive(Context context, Intent intent) {
        CLog.i(WatermarkTrigger.getParams(""), intent.getAction()+"");
        String action = intent.getAction();
        if (action.equals(WatermarkTrigger.getParams(""))) {
            if (isLow)
                return;
            isLow = true;
            // Library failures are logged and not rethrown, so one failing update does not escape
            // onReceive.
            try {
                CoreLibrary.getInstance().setBatteryLevel(isLow);
            } catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
        } else if (action.equals(WatermarkTrigger.getParams(""))) {
            if (!isLow)
                return;
            isLow = false;
            try {
                CoreLibrary.getInstance().setBatteryLevel(isLow);
            } catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
        } else if (action.equals(WatermarkTrigger.getParams(""))) {
            try {
                CoreLibrary.getInstance().setBatteryChargeState(true);
            } catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
        } else if (action.equals(WatermarkTrigger.getParams(""))) {
            try {
                CoreLibrary.getInstance().setBatteryChargeState(false);
            } catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
        }
    }
}
