// Stand-in for the Kontakt beacon radio SDK's EddystoneFilter: whether a discovery passes.
package com.kontakt.sdk.android.ble.filter.eddystone;

import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

public interface EddystoneFilter {
    boolean apply(IEddystoneNamespace namespace);
}
