// Stand-in for the Kontakt beacon radio SDK's OnServiceReadyListener.
package com.kontakt.sdk.android.ble.connection;

public interface OnServiceReadyListener {
    void onServiceReady();
}
