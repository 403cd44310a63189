/*
 * Supplies the device location to User through its location interface, keeping the current fix in
 * the owning CoreLibrary's location field, which the getters read back. A refresh first asks the
 * context, as an Actv8Activity, for its location. If a LocationManager was obtained, its last
 * known location then replaces that value, with one more lookup when the first returns null. The
 * latitude and longitude getters need a refresh to have left a non-null location.
 */
package me.actv8.core.impl;

import android.content.Context;
import android.location.LocationManager;

import me.actv8.core.classes.User;
import me.actv8.core.util.Actv8Activity;
import me.actv8.core.util.CLog;

class CoreLibrary$2 implements User.LocationInterface {

    final Context context;

    LocationManager locationManager;

    final CoreLibrary coreLibrary;

    CoreLibrary$2(CoreLibrary coreLibrary, final Context context) {
        this.coreLibrary = coreLibrary;
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(StringCipher.getProfile(""));

    }

    @Override
    public void refreshLocation() {

        // When the context is not an Actv8Activity, the cast throws and the catch leaves the
        // stored location unchanged.
        try {
            if (context != null)
                coreLibrary.location = ((Actv8Activity) context).returnLocation();
        } catch (Exception e) {
            // do nothing
        }

        if (locationManager != null ) {
            coreLibrary.location = locationManager.getLastKnownLocation(StringCipher.getProfile(""));
            if (coreLibrary.location == null) {
                CLog.w(StringCipher.getProfile(""), StringCipher.getProfile(""));
                coreLibrary.location = locationManager.getLastKnownLocation(StringCipher.getProfile(""));
            }
        }


    }

    @Override
    public double getLongitude() {
        // Throws NullPointerException if no refresh has stored a location yet.
        return coreLibrary.location.getLongitude();
    }

    @Override
    public Object getLocation() {
        return coreLibrary.location;
    }

    @Override
    public double getLatitude() {
        return coreLibrary.location.getLatitude();
    }
}
