// Stand-in for Google Play services' ConnectionResult (a device service): the failure handed to
// GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common;

public class ConnectionResult {
}
