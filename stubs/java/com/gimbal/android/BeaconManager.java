// Stand-in for the Gimbal beacon radio SDK's BeaconManager: a listening manager gets the sightings that
// Gimbal.radio delivers.
package com.gimbal.android;

import java.util.ArrayList;
import java.util.List;

public class BeaconManager {

    static final List<BeaconManager> listening = new ArrayList<>();

    final List<BeaconEventListener> listeners = new ArrayList<>();

    public void addListener(BeaconEventListener listener) {
        listeners.add(listener);
    }

    public void startListening() {
        if (!listening.contains(this))
            listening.add(this);
    }

    public void stopListening() {
        listening.remove(this);
    }
}
