// Stand-in for the Kontakt beacon radio SDK's IEddystoneNamespace.
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneNamespace {
    String getNamespace();
}
