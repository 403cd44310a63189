// Stand-in for the Kontakt beacon radio SDK. discover(...) plays the radio's part: it delivers an Eddystone
// discovery to each scanning ProximityManager whose filters let it pass.
package com.kontakt.sdk.android.common;

import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilter;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

import java.util.ArrayList;

public final class KontaktSDK {

    private KontaktSDK() {
    }

    public static void initialize(String apiKey) {
    }

    public static void discover(IEddystoneDevice device, IEddystoneNamespace namespace) {
        for (ProximityManager manager : new ArrayList<>(ProximityManager.scanning)) {
            boolean passes = manager.filters.isEmpty();
            for (EddystoneFilter filter : manager.filters)
                passes |= filter.apply(namespace);
            if (passes && manager.listener != null)
                manager.listener.onEddystoneDiscovered(device, namespace);
        }
    }
}
