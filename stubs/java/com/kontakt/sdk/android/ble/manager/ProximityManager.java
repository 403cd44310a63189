// Stand-in for the Kontakt beacon radio SDK's ProximityManager: once connected and scanning, it hands the
// Eddystone discoveries that KontaktSDK.discover delivers, and that pass its filters, to its listener.
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilter;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;

import java.util.ArrayList;
import java.util.List;

public class ProximityManager {

    public static final List<ProximityManager> scanning = new ArrayList<>();

    public EddystoneListener listener;
    public List<EddystoneFilter> filters = new ArrayList<>();

    public void setEddystoneListener(EddystoneListener listener) {
        this.listener = listener;
    }

    public ProximityManager filters() {
        return this;
    }

    public void eddystoneFilters(List<EddystoneFilter> filters) {
        this.filters = filters;
    }

    public void connect(OnServiceReadyListener listener) {
        listener.onServiceReady();
    }

    public void startScanning() {
        if (!scanning.contains(this))
            scanning.add(this);
    }

    public void stopScanning() {
        scanning.remove(this);
    }

    public void disconnect() {
    }
}
