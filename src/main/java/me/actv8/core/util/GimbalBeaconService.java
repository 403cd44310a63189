/*
 * Runs as a started Android service that watches Gimbal place visits and beacon sightings and
 * turns qualifying sightings into BeaconTrigger calls. onCreate loads the saved place-event
 * history, sets the Gimbal API key and registers two listeners. The place listener records visit
 * starts and ends through addEvent and also handles sightings that come with visits. The beacon
 * listener handles plain sightings. Both sighting paths share beaconMap, so a beacon that fires on
 * one path is held back on the other until A8DataDic.triggerTTL has passed. onDestroy stops what
 * onCreate started.
 */
package me.actv8.core.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.gimbal.android.BeaconEventListener;
import com.gimbal.android.BeaconManager;
import com.gimbal.android.BeaconSighting;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Visit;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GimbalBeaconService extends Service {
    private BeaconManager beaconManager;
    private PlaceEventListener placeEventListener;
    private BeaconEventListener beaconEventListener;
    private static final int MAX_NUM_EVENTS = 100;
    /**
     * Place enter and exit history, newest first, seeded from GimbalDAO and written back after
     * every change.
     */
    private LinkedList<GimbalEvent> events;
    /**
     * Maps a beacon identifier to the sighting time of its last trigger; both sighting listeners
     * read and update it.
     */
    private HashMap<String, Long> beaconMap;

    public void onCreate() {
        beaconMap = new HashMap<>();

        // Copied into a LinkedList so addEvent can drop entries from the tail and insert at the
        // head.
        events = new LinkedList<>(GimbalDAO.getEvents(this.getApplicationContext()));
        Gimbal.setApiKey(this.getApplication(), WatermarkTrigger.getParams(""));

        beaconManager = new BeaconManager();
        placeEventListener = new PlaceEventListener() {
            @Override
            public void onVisitStart(Visit visit) {
                addEvent(new GimbalEvent(GimbalEvent.TYPE.PLACE_ENTER,
                        visit.getPlace().getName(),
                        new Date(visit.getArrivalTimeInMillis())));
            }

            @Override
            public void onVisitEnd(Visit visit) {
                addEvent(new GimbalEvent(GimbalEvent.TYPE.PLACE_EXIT,
                        visit.getPlace().getName(),
                        new Date(visit.getDepartureTimeInMillis())));
            }

            @Override
            public void onBeaconSighting(BeaconSighting sighting, List<Visit> visits) {
                beaconManager.stopListening();

                // With no earlier trigger for this beacon, timeElapsed stays equal to the current
                // epoch time, so the first sighting normally clears the TTL check.
                Long beaconTimeStamp = beaconMap.get(sighting.getBeacon().getIdentifier());
                long currentTimeMillis = System.currentTimeMillis();
                long timeElapsed = currentTimeMillis;

                if(beaconTimeStamp != null){
                    timeElapsed = currentTimeMillis - beaconTimeStamp;
                }

                // Gets the class name of the top running activity, or an empty name when no task
                // is returned, for the exclusion check below.
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(WatermarkTrigger.getParams(""));
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
                String activityName = componentInfo == null ? "" : componentInfo.getClassName();


                // Fires only when RSSI is strictly between -78 and -60 (-70 passes, -60 and -80
                // fail) and more than triggerTTL has passed since this beacon last fired (last
                // fire at 1000 ms and now 31000 ms gives 30000). The top activity's class name
                // must also contain none of five strings from WatermarkTrigger.getParams.
                if(sighting.getRSSI() < -60 && sighting.getRSSI() > -78 && timeElapsed > A8DataDic.triggerTTL &&
                        !activityName.contains(WatermarkTrigger.getParams("")) && !activityName.contains(WatermarkTrigger.getParams(""))
                        && !activityName.contains(WatermarkTrigger.getParams("")) && !activityName.contains(WatermarkTrigger.getParams(""))
                        && !activityName.contains(WatermarkTrigger.getParams(""))) {
                    BeaconTrigger beaconTrigger = new BeaconTrigger();
                    // Trigger and func are read from attributes of the first visit's place; with
                    // no visits both are null.
                    if (!visits.isEmpty()) {
                        String trigger = visits.get(0).getPlace().getAttributes().getValue(WatermarkTrigger.getParams(""));
                        String func = visits.get(0).getPlace().getAttributes().getValue(WatermarkTrigger.getParams(""));
                        beaconTrigger.setTrigger(trigger);
                        beaconTrigger.setFunc(func);
                    } else {
                        beaconTrigger.setTrigger(null);
                        beaconTrigger.setFunc(null);
                    }

                    beaconTrigger.onTriggerData(sighting.getBeacon().getIdentifier());
                    // Stores the sighting's own timestamp rather than currentTimeMillis as the
                    // start of this beacon's TTL window.
                    beaconMap.put(sighting.getBeacon().getIdentifier(), sighting.getTimeInMillis());
                }
            }
        };

        PlaceManager.getInstance().addListener(placeEventListener);
        PlaceManager.getInstance().startMonitoring();

        // Create a beacon event listener
        beaconEventListener = new BeaconEventListener() {
            @Override
            public void onBeaconSighting(BeaconSighting beaconSighting) {
                super.onBeaconSighting(beaconSighting);

                Long beaconTimeStamp = beaconMap.get(beaconSighting.getBeacon().getIdentifier());
                long currentTimeMillis = System.currentTimeMillis();
                long timeElapsed = currentTimeMillis;

                if(beaconTimeStamp != null){
                    timeElapsed = currentTimeMillis - beaconTimeStamp;
                }

                // Uses the same RSSI window and TTL rule as the place path, but skips the
                // foreground-activity check and always passes a null trigger and func.
                if(beaconSighting.getRSSI() < -60 && beaconSighting.getRSSI() > -78 && timeElapsed > A8DataDic.triggerTTL) {
                    BeaconTrigger beaconTrigger = new BeaconTrigger();
                    beaconTrigger.setTrigger(null);
                    beaconTrigger.setFunc(null);
                    beaconTrigger.onTriggerData(beaconSighting.getBeacon().getIdentifier());
                    beaconMap.put(beaconSighting.getBeacon().getIdentifier(), beaconSighting.getTimeInMillis());
                }
            }
        };

        // Register the listener
        beaconManager.addListener(beaconEventListener);

        // Start listening for beacon signals
        beaconManager.startListening();
    }

    /**
     * Keeps at most MAX_NUM_EVENTS entries. At 100, the oldest tail entry is removed before the
     * new one goes to the head, so the size stays at 100. The whole list is then saved again.
     */
    private void addEvent(GimbalEvent event) {
        while(events.size() >= MAX_NUM_EVENTS) {
            events.removeLast();
        }
        events.add(0, event);
        GimbalDAO.setEvents(this.getApplicationContext(), events);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed; no intent data is
        // used, and all setup happens in onCreate.
        return START_STICKY;
    }

    public void onDestroy() {
        // Undoes the registrations made in onCreate, so no listener calls addEvent or
        // BeaconTrigger after the service is gone.
        PlaceManager.getInstance().removeListener(placeEventListener);
        PlaceManager.getInstance().stopMonitoring();
        beaconManager.stopListening();
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
