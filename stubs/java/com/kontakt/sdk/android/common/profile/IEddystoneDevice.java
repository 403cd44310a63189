// Stand-in for the Kontakt beacon radio SDK's IEddystoneDevice.
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneDevice {
    String getInstanceId();
}
