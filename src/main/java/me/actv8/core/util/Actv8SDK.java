/*
 * Bridges a host screen's lifecycle to CoreLibrary and to a location-services GoogleApiClient.
 * Actv8OnCreate stores the context, builds the client and initialises the library with the app's
 * package name and version. The resume, pause, stop and destroy methods then forward to
 * CoreLibrary and connect or disconnect the client. The requestStart flag is set by the two start
 * methods and cleared by resume and by a matching activity result; while it is set, pause and
 * resume leave the library's foreground state alone. Separately, toBundle converts a network
 * request status into a Bundle.
 */
package me.actv8.core.util;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;

import module.session.SessionInterface;
import module.session.objects.RequestFromServerObjectRequest;

/**
 * Implements both GoogleApiClient callback interfaces so the client built in buildGoogleApiClient
 * reports connection events back to this same object.
 */
public class Actv8SDK implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * The log tag is taken from Actv8Activity's simple name, not from this class.
     */
    static final String TAG = Actv8Activity.class.getSimpleName();
    GoogleApiClient mGoogleApiClient = null;
    HashSet<DialogFragment> dialogList = new HashSet<>();
    Location location = null;
    HashMap<String, List<DigitalOfferLight>> wallets = null;

    boolean requestFinish = false;
    /**
     * True until the first Actv8onResume, which only clears it, so the first resume never marks
     * the library as foreground.
     */
    boolean firstStart = true;
    /**
     * True after a start request whose target matched the class-name check; pause and resume then
     * skip setIsForeground, and every resume resets it.
     */
    boolean requestStart = false;

    DialogFragment currentDialog = null;

    public static final String CHILD_EXIT_APP = WatermarkTrigger.getParams("");
    public static final int REQUEST_CHILD_ACTIVITY = 1;

    HashMap<String, Class<?>> dialogMap = null;

    /**
     * Static and written only while null, so every instance uses the first Context passed to
     * Actv8OnCreate, and the reference outlives any single instance.
     */
    static Context mContext = null;

    /**
     * Returns an empty Bundle when the status is not a RequestFromServerStatus, the request's
     * fields when it carries a request, or the status's own error code and message when it does
     * not; returns null if copying the request fields throws.
     */
    public static Bundle toBundle(SessionInterface.NetworkRequestStatus aRequestStatus) {
        Bundle aBundle = new Bundle();

        if (SessionInterface.RequestFromServerStatus.class.isAssignableFrom(aRequestStatus.getClass())) {
            RequestFromServerObjectRequest aRequest = ((SessionInterface.RequestFromServerStatus) aRequestStatus).getRequestFromServerObject();
            if (aRequest != null) {
                try {
                    // Each requirement string is stored only when non-null, whereas error and
                    // errorMessage are always stored; if requirements itself is null, the
                    // dereference throws and the catch below returns null.
                    if (aRequest.requirements.reqFieldMessage != null) {
                        aBundle.putString(WatermarkTrigger.getParams(""), aRequest.requirements.reqFieldMessage);
                    }
                    if (aRequest.requirements.reqFieldType != null) {
                        aBundle.putString(WatermarkTrigger.getParams(""), aRequest.requirements.reqFieldType);
                    }
                    aBundle.putInt(WatermarkTrigger.getParams(""), aRequest.error);
                    aBundle.putString(WatermarkTrigger.getParams(""), aRequest.errorMessage);
                    if (aRequest.requirements.reqFieldName != null) {
                        aBundle.putString(WatermarkTrigger.getParams(""), aRequest.requirements.reqFieldName);
                    }
                    if (aRequest.requirements.onUserAppoveMessage != null) {
                        aBundle.putString(WatermarkTrigger.getParams(""), aRequest.requirements.onUserAppoveMessage);
                    }
                    if (aRequest.requirements.onUserRejectMessage != null) {
                        aBundle.putString(WatermarkTrigger.getParams(""), aRequest.requirements.onUserRejectMessage);
                    }
                } catch (Exception e) {
                    CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
                    return null;
                }
            } else {
                // With no request object, the error details come from getErrorCode() instead.
                aBundle.putInt(WatermarkTrigger.getParams(""), aRequestStatus.getErrorCode().errorCode);
                aBundle.putString(WatermarkTrigger.getParams(""), aRequestStatus.getErrorCode().errorMsg);
            }
        }

        return aBundle;
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Must run before the other lifecycle methods, because it creates the client that resume and
     * stop call and sets the static context they pass on.
     */
    protected void Actv8OnCreate(Bundle savedInstanceState, Context aContext) {
        if (mContext == null) {
            mContext = aContext;
        }
        // The client is rebuilt on every call, replacing the field's previous value.
        this.buildGoogleApiClient();

        try {
            CLog.e(TAG, WatermarkTrigger.getParams(""));
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            CoreLibrary.getInstance().init(pInfo.packageName,
                    pInfo.versionName,
                    WatermarkTrigger.getParams(""),
                    pInfo.packageName,
                    mContext);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is only logged and CoreLibrary.init is not
            // called.
            CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
        }
    }

    public void processNewOffer(DigitalOfferXT aNewOffer) {

    }

    public boolean canProcessPromotionError() {
        return false;
    }

    public void onRestart() {
        CoreLibrary.getInstance().onResume(mContext);
    }

    public void Actv8OnNewIntent(Intent aIntent) {
        CoreLibrary.getInstance().onResume(mContext);
    }

    /**
     * Only records whether the intent targets a class whose name contains the configured string;
     * the intent is not launched here and aEventResult is not read.
     */
    public void Actv8StartActivityForResult(Intent aIntent, int aEventResult) {
        if (aIntent != null
                && aIntent.getComponent() != null
                && aIntent.getComponent().getClassName() != null
                && aIntent.getComponent().getClassName().contains(WatermarkTrigger.getParams(""))) {
            requestStart = true;
        } else {
            CLog.w(this.getClass().getSimpleName(),
                    WatermarkTrigger.getParams("") + (aIntent != null ? aIntent.getComponent() : null));
            requestStart = false;
        }
    }

    /**
     * Uses the same check as Actv8StartActivityForResult; a null intent, component or class name
     * counts as a mismatch and is logged with whatever component is present.
     */
    public void Actv8StartActivity(Intent aIntent) {
        if (aIntent != null
                && aIntent.getComponent() != null
                && aIntent.getComponent().getClassName() != null
                && aIntent.getComponent().getClassName().contains(WatermarkTrigger.getParams("")))

        {
            requestStart = true;
        } else {
            CLog.w(this.getClass().getSimpleName(),
                    WatermarkTrigger.getParams("") + (aIntent != null ? aIntent.getComponent() : null));
            requestStart = false;
        }
    }

    /**
     * Only raises requestFinish; nothing is closed here.
     */
    public void Actv8Finish() {
        requestFinish = true;
    }

    /**
     * Trace: a matching start sets requestStart, so Actv8OnPause skips setIsForeground(false). The
     * next resume then skips setIsForeground(true) before resetting the flag, so the library stays
     * marked foreground across the child screen.
     */
    public void Actv8onResume() {
        mGoogleApiClient.connect();
        CoreLibrary.getInstance().onResume(mContext);
        if (firstStart == false) {
            if (requestStart == false) {
                // Foreground is set only once the library reports that it is initialised.
                if (CoreLibrary.getInstance().isInitialized() == true) {
                    CLog.d(TAG, WatermarkTrigger.getParams(""));
                    CoreLibrary.getInstance().setIsForeground(true);
                }
            }
        } else {
            firstStart = false;
        }

        // Reset on every resume, whichever branch ran, so one start request affects only the next
        // pause and resume pair.
        requestStart = false;
    }

    public void Actv8OnPause() {
        CoreLibrary.getInstance().onPause(mContext);
        if (requestStart == false) {
            CLog.d(TAG, WatermarkTrigger.getParams(""));
            CoreLibrary.getInstance().setIsForeground(false);
        }
    }

    /**
     * Without auto mode the library is paused again on stop; disconnect is skipped while the
     * client is not yet connected.
     */
    public void Actv8OnStop() {
        if (CoreLibrary.getInstance().isAutoModeOn() == false) {
            CoreLibrary.getInstance().onPause(mContext);
        }

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Shutdown happens only when auto mode is off; with auto mode on, this method does nothing.
     */
    public void Actv8OnDestroy() {
        if (CoreLibrary.getInstance().isAutoModeOn() == false) {
            CLog.w(TAG, WatermarkTrigger.getParams(""));
            CoreLibrary.getInstance().shutdown(mContext);
        }
    }

    /**
     * Every result resumes the library. Only REQUEST_CHILD_ACTIVITY with a true value for the
     * configured boolean extra clears requestStart; a null intent or a missing extra leaves the
     * flag as it is.
     */
    protected void Actv8OnActivityResult(int aEventResult, int aClientResult, Intent aIntent) {
        CoreLibrary.getInstance().onResume(mContext);
        switch (aEventResult) {
            case REQUEST_CHILD_ACTIVITY:
                CLog.i(this.getClass().getSimpleName(),
                        WatermarkTrigger.getParams("") + aIntent);
                if (aIntent != null) {
                    if (aIntent.getBooleanExtra(WatermarkTrigger.getParams(""), false) == true) {
                        requestStart = false;
                    }
                }
                break;
        }
    }

    public boolean isMainActivity() {
        return true;
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // The location is read once per connection and can be null when no last fix is known.
        location = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
    }

    /**
     * Called when the client is temporarily in a disconnected state.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Try to re-establish the connection.
        mGoogleApiClient.connect();
    }

    /**
     * Called when there was an error connecting the client to the service.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Attempt to re-establish the connection.
        mGoogleApiClient.connect();
    }
}
