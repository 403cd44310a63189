// Stand-in for Google Play services' Geofence (a device service); only the type is used.
package com.google.android.gms.location;

public interface Geofence {
}
