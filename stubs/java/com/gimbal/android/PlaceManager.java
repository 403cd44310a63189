// Stand-in for the Gimbal beacon radio SDK's PlaceManager: its listeners get the visits that Gimbal.radio delivers.
package com.gimbal.android;

import java.util.ArrayList;
import java.util.List;

public class PlaceManager {

    private static final PlaceManager instance = new PlaceManager();

    final List<PlaceEventListener> listeners = new ArrayList<>();
    boolean monitoring;

    public static PlaceManager getInstance() {
        return instance;
    }

    public void addListener(PlaceEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public void stopMonitoring() {
        monitoring = false;
    }
}
