/*
 * Runs as a started Android service that scans for Eddystone beacons with the Kontakt SDK and
 * fires BeaconTrigger for discovered devices. onCreate initializes the SDK, builds the
 * ProximityManager with the listener from createEddystoneListener and applies an optional
 * namespace filter. It then connects and starts scanning once the SDK service reports ready. The
 * listener throttles triggers per instance ID through beaconMap and A8DataDic.triggerTTL and skips
 * them while certain activities are on top. onDestroy stops scanning and disconnects.
 */
package me.actv8.core.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilter;
import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilters;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleEddystoneListener;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KontaktBeaconService extends Service {

    private ProximityManager proximityManager;
    /**
     * Maps an Eddystone instance ID to the local time of its last trigger.
     */
    private HashMap<String, Long> beaconMap;

    @Override
    public void onCreate() {
        super.onCreate();

        KontaktSDK.initialize(WatermarkTrigger.getParams(""));
        beaconMap = new HashMap<>();
        //create Proximity manager
        proximityManager = ProximityManagerFactory.create(this);
        //setup Eddystone listener
        proximityManager.setEddystoneListener(createEddystoneListener());

        List<EddystoneFilter> filterList = new ArrayList<>();
        // Adds a namespace filter only when namespaceId is non-null and non-empty; otherwise an
        // empty filter list is passed.
        if (A8DataDic.namespaceId!= null && !A8DataDic.namespaceId.isEmpty())
        {
            filterList.add(EddystoneFilters.newNamespaceFilter(A8DataDic.namespaceId));
        }

        //configure proximity manager
        proximityManager.filters().eddystoneFilters(filterList);
        startScanning();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        proximityManager.stopScanning();
        proximityManager.disconnect();
        // Cleared only after stopScanning and disconnect, because both calls need the manager.
        proximityManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startScanning() {
        // Scanning starts only from the ready callback of connect, not directly after connect
        // returns.
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                proximityManager.startScanning();
            }
        });
    }

    private EddystoneListener createEddystoneListener() {
        return new SimpleEddystoneListener() {
            @Override
            public void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {
                // With no earlier trigger for this instance ID, timeElapsed equals the current
                // epoch time, so the first discovery normally passes the TTL check.
                Long beaconTimeStamp = beaconMap.get(eddystone.getInstanceId());
                long currentTimeMillis = System.currentTimeMillis();
                long timeElapsed = currentTimeMillis;

                if(beaconTimeStamp != null){
                    timeElapsed = currentTimeMillis - beaconTimeStamp;
                }

                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(WatermarkTrigger.getParams(""));
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
                String activityName = componentInfo == null ? "" : componentInfo.getClassName();

                // Unlike the Gimbal service, there is no RSSI window here. Only the TTL and the
                // five foreground-activity exclusions decide whether to fire.
                if(timeElapsed > A8DataDic.triggerTTL && !activityName.contains(WatermarkTrigger.getParams("")) && !activityName.contains(WatermarkTrigger.getParams(""))
                        && !activityName.contains(WatermarkTrigger.getParams("")) && !activityName.contains(WatermarkTrigger.getParams(""))
                        && !activityName.contains(WatermarkTrigger.getParams(""))) {
                    BeaconTrigger beaconTrigger = new BeaconTrigger();
                    beaconTrigger.onTriggerData(eddystone.getInstanceId());
                    // Stores currentTimeMillis, so the window is measured on the local clock. With
                    // triggerTTL 60000 and a fire at 0, a discovery at 45000 is skipped and one at
                    // 61000 fires.
                    beaconMap.put(eddystone.getInstanceId(), currentTimeMillis);
                }
            }
        };
    }
}
