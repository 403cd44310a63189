// Stand-in for the Gimbal beacon radio SDK. radio(...) plays the radio's part: it delivers a place visit to the
// PlaceManager's listeners and a beacon sighting to the listening BeaconManagers (and, during a visit, to the
// PlaceManager's listeners with that visit). Like the radio of a new process, a new application's radio starts
// with no listeners.
package com.gimbal.android;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;

public final class Gimbal {

    private static Application current;

    private Gimbal() {
    }

    public static void setApiKey(Application application, String apiKey) {
        if (application != current) {
            current = application;
            BeaconManager.listening.clear();
            PlaceManager.getInstance().listeners.clear();
        }
    }

    public static void radio(BeaconSighting sighting, Visit visit) {
        if (visit != null) {
            for (PlaceEventListener listener : new ArrayList<>(PlaceManager.getInstance().listeners)) {
                if (visit.getDepartureTimeInMillis() == 0)
                    listener.onVisitStart(visit);
                else
                    listener.onVisitEnd(visit);
            }
        }
        if (sighting == null)
            return;
        for (BeaconManager manager : new ArrayList<>(BeaconManager.listening)) {
            for (BeaconEventListener listener : manager.listeners)
                listener.onBeaconSighting(sighting);
        }
        if (visit != null && PlaceManager.getInstance().monitoring) {
            for (PlaceEventListener listener : new ArrayList<>(PlaceManager.getInstance().listeners))
                listener.onBeaconSighting(sighting, Collections.singletonList(visit));
        }
    }
}
