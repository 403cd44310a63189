// Stand-in for the Kontakt beacon radio SDK's EddystoneFilters: a filter on the Eddystone namespace id.
package com.kontakt.sdk.android.ble.filter.eddystone;

public final class EddystoneFilters {

    private EddystoneFilters() {
    }

    public static EddystoneFilter newNamespaceFilter(String namespaceId) {
        return namespace -> namespaceId.equalsIgnoreCase(namespace.getNamespace());
    }
}
