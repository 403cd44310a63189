// Stand-in for the Kontakt beacon radio SDK's ProximityManagerFactory.
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

public final class ProximityManagerFactory {

    private ProximityManagerFactory() {
    }

    public static ProximityManager create(Context context) {
        return new ProximityManager();
    }
}
