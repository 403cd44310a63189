package me.actv8.core.util;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.impl.WalletAdapter;

import module.MediaPool.MediaPoolInterface;
import module.session.SessionInterface;
import module.session.objects.RequestFromServerObjectRequest;

import org.apache.http.NameValuePair;

public abstract class Actv8Activity extends AppCompatActivity implements CoreInterface.OnInitListener, CoreInterface.OfferListener, SessionInterface.LoginStatusCallback, DigitalWallet.WalletListener, CoreInterface.ActivityInfo, SessionInterface.RequestFromServerCallBack, SessionInterface.GetWalletCallback, SessionInterface.UserUpdateProfileStatusCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final static String TAG = Actv8Activity.class.getSimpleName();
    public static final String CHILD_EXIT_APP = WatermarkTrigger.getParams("");

    /**
     * Request code when opening a child activity from this activity
     */
    public static final int REQUEST_CHILD_ACTIVITY = 1;
    /**
     * Maximum available thread permit
     */
    private static final int MAX_AVAILABLE = 10;
    public static final int REQUEST_TOTAL = 2;

    private final Semaphore progressDialogLock = new Semaphore(MAX_AVAILABLE, true);
    private ProgressDialog netWorkRequestDialog;
    protected GoogleApiClient mGoogleApiClient;
    protected ArrayList<Geofence> mGeofenceList;
    private Location location;
    private HashMap<String, List<DigitalOfferLight>> wallets;

    private boolean uiAccessible = false;
    private boolean requestFinish = false;
    private boolean firstStart = true;
    private boolean requestStart = false;

    private DialogFragment currentDialog;
    private HashMap<String, Class<?>> dialogMap;

    // methods -------------------------------------------------------------------------------------------
    /**
     * Converts a {@link SessionInterface.NetworkRequestStatus} (assumed if RequestFromServerStatus instance)
     * @param status the RequestFromServerStatus instance
     * @return the bundle
     */
    public static Bundle toBundle(SessionInterface.NetworkRequestStatus status) {
        Bundle aBundle = new Bundle();

        if(SessionInterface.RequestFromServerStatus.class.isAssignableFrom(status.getClass())) {
            RequestFromServerObjectRequest object = ((SessionInterface.RequestFromServerStatus) status).getRequestFromServerObject();

            // request from server errored with a server data field request
            if(object != null) {
                try {
                    if (object.requirements.reqFieldMessage != null)
                        aBundle.putString(WatermarkTrigger.getParams(""), object.requirements.reqFieldMessage);

                    if (object.requirements.reqFieldType != null)
                        aBundle.putString(WatermarkTrigger.getParams(""), object.requirements.reqFieldType);

                    aBundle.putInt(WatermarkTrigger.getParams(""), object.error);
                    aBundle.putString(WatermarkTrigger.getParams(""), object.errorMessage);

                    if (object.requirements.reqFieldName != null)
                        aBundle.putString(WatermarkTrigger.getParams(""), object.requirements.reqFieldName);

                    // additional fields to customised requests
                    if (object.requirements.onUserAppoveMessage != null)
                        aBundle.putString(WatermarkTrigger.getParams(""), object.requirements.onUserAppoveMessage);

                    if (object.requirements.onUserRejectMessage != null)
                        aBundle.putString(WatermarkTrigger.getParams(""), object.requirements.onUserRejectMessage);

                } catch (Exception e) {
                    CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));

                    return null;
                }
            }
            else {
                // regular error handling
                aBundle.putInt(WatermarkTrigger.getParams(""), status.getErrorCode().errorCode);
                aBundle.putString(WatermarkTrigger.getParams(""), status.getErrorCode().errorMsg);
            }
        }

        return aBundle;
    }

    /**
     * The classes that extend this activity class must at least support the following wallets
     * @return the list of wallets (null if no wallet is supported)
     */
    public abstract List<String> getWallets();

    /**
     * Initialises the wallet list
     */
    private void initWallet() {
        // clear it if it already exists, otherwise create it
        if(wallets != null) {
            wallets.clear();
        }
        else
            wallets = new HashMap<>();

        // early termination
        if(getWallets() == null)
            return;

        for(String wallet : getWallets())
            wallets.put(wallet, CoreLibrary.getInstance().getWalletLightInfoList(wallet));
    }

    /**
     * Registers the activity with the core library listeners on creation
     */
    private void registerCoreLibraryListeners() {
        if(canUpdateCoreLibraryState()) {
            // we always monitor promotion requests from server
            CoreLibrary.getInstance().setRequestFromServerListener(this);

            // if we enable catch items
            if(isCatchEnabled())
                // we register the incoming promotion listener
                CoreLibrary.getInstance().setOfferListener(this);

            // initialize the catch items of the wallets
            if(wallets == null)
                initWallet();

            // and we register with all the wallet update listener between our activity and our backend
            for(Map.Entry<String, List<DigitalOfferLight>> entry : wallets.entrySet())
                CoreLibrary.getInstance().addOnWalletChangeListener(entry.getKey(), this);

        }
    }

    /**
     * Flag parameter to activity to indicate it is the main activity. If set, library will never
     * fully disabled itself upon going out of view. If not set, library will disable itself (shutdown)
     * @return true if the activity is main activity, false otherwise
     */
    @Override
    public abstract boolean isMainActivity();

    /**
     * By default, we only allow main activity to perform updates
     * @return the status of {@link #isMainActivity()}
     */
    private boolean canUpdateCoreLibraryState() {
        return isMainActivity();
    }

    /**
     * Whether to add the current activity to the login status listener
     * @return true to register activity to listen to login status, false otherwise
     */
    protected abstract boolean isMonitoringLoginStatus();

    /**
     * Build Google API client for GPS Location
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uiAccessible = true;

        setDialogs();

        mGeofenceList = new ArrayList<>();

        // build google api client
        buildGoogleApiClient();

        try {
            CLog.e(TAG, WatermarkTrigger.getParams(""));
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            CoreLibrary.getInstance().init(pInfo.packageName, pInfo.versionName, WatermarkTrigger.getParams(""), pInfo.packageName, this);
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
        }

        if(isMonitoringLoginStatus()) {
            // register required listeners
            CoreLibrary.getInstance().addLoginStatusListener(this);
            CoreLibrary.getInstance().addWalletUpdateStatusListener(this);
        }

        registerCoreLibraryListeners();
    }

    /**
     * Process the {@link CoreInterface.InitState}
     * @param state the network response
     */
    public abstract void proceedOnInitDone(CoreInterface.InitState state);

    @Override
    public void onInitDone(final CoreInterface.InitState state, SessionInterface.ErrorCode... errorCodes) {
        CLog.i(TAG, WatermarkTrigger.getParams("") + state.name());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // recreate the wallet since initialize is done
                initWallet();
                proceedOnInitDone(state);

                if (state == CoreInterface.InitState.INITIALIZED) {
                    CLog.w(TAG, WatermarkTrigger.getParams(""));
                    CoreLibrary.getInstance().setIsForeground(true);

                    try {
                        updateBatteryStatus();
                    }
                    catch (Exception e) {
                        CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    private void updateBatteryStatus() throws Exception {
        // TODO setup receiver in onResume/onPause to listen to access to battery status
        // TODO Battery level is good, we'll check if the battery level is not in low state (TODO and ask user to set that as "high power")
        // check for state of the device - charging or on battery power, is it battery low
        Intent batteryIntent = registerReceiver(null, new IntentFilter(WatermarkTrigger.getParams("")));
        int level = batteryIntent.getIntExtra(WatermarkTrigger.getParams(""), -1);
        int scale = batteryIntent.getIntExtra(WatermarkTrigger.getParams(""), -1);
        int status = batteryIntent.getIntExtra(WatermarkTrigger.getParams(""), -1);
        boolean bCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        CoreLibrary.getInstance().setBatteryChargeState(bCharging);

        /*
        * the battery low reporting of the device isn't reliable, so a fixed threshold is used
        * */
        float low_treshold = 0.15f;
        if(level >= 0 && scale > 0) {
            float batteryPct = level / (float) scale;
            // see if low_treshold is crossed - check when we end up with low battery level
            if(batteryPct <= low_treshold)
                CoreLibrary.getInstance().setBatteryLevel(true);
                // check when we end up with high battery level
            else if(batteryPct > low_treshold)
                CoreLibrary.getInstance().setBatteryLevel(false);
        }
    }

    /**
     * Method proxy getter
     * @return the set of wallet sources
     */
    public Set<String> getWalletSources() {
        return wallets.keySet();
    }

    /**
     * Override to implement your process wallet update on main ui thread
     * @param source the name of the wallet
     */
    public abstract void processWalletUpdate(String source);

    @Override
    public void onWalletChanged(final String source, int type, List<DigitalOffer> digitalOfferList) {
        if (wallets.get(source) != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processWalletUpdate(source);
                }
            });
        }
    }

    // INFO Callback handlers - default state : after a login -------------------------------------------------------------
    /**
     * Override to implement your error handling
     * @param errCode the error code
     * @param message the error message
     * @return true if the error has been processed, false if error couldn't be processed nor displayed
     */
    public abstract boolean processError(int errCode, String message);

    /**
     * Override to handle loginStatus in the corresponding activity
     * @param status the network request status
     */
    public abstract void processLoginStatus(SessionInterface.LoginStatus status);

    @Override
    public void onLogin(SessionInterface.LoginStatus aLoginStatus) throws InterruptedException {
        // we're killing the app - don't do anything from this callback
        if(isFinishing()) {
            return;
        }

        // login error handling
        if (aLoginStatus.getErrorCode().errorCode != 0) {
            // process the error and warn the user
            processError(aLoginStatus.getErrorCode().errorCode, aLoginStatus.getErrorCode().errorMsg);
        }

        // put your custom handler implementation here
        processLoginStatus(aLoginStatus);
    }

    @Override
    public void onWalletUpdate(SessionInterface.WalletUpdateStatus aWalletUpdateStatus) {
        if(aWalletUpdateStatus.getErrorCode().errorCode != 0) {
            // error handling
            processError(aWalletUpdateStatus.getErrorCode().errorCode, aWalletUpdateStatus.getErrorCode().errorMsg);
        }
        else
            processWalletUpdate(aWalletUpdateStatus.getWalletType());
    }

    /**
     * Returns whether catch mechanism is fully activated by the developer
     * @return true if catch is enabled, false otherwise
     */
    protected abstract boolean isCatchEnabled();

    /**
     * Method stub that must be subclassed to support custom object display and behaviour
     * @param newOffer a digital offer
     */
    public void processNewOffer(DigitalOfferXT newOffer) {
    }

    /**
     * Whether an error from the promotion request catch pipeline shall be processed
     * @return true if errors must be deal with, false to ignore and swallow them
     */
    public boolean canProcessPromotionError() {
        return false;
    }

    @Override
    public void onNewOffer(List<DigitalOffer> newDigitalOffers, SessionInterface.CatchItemStatus catchItemStatus) {
        if (isCatchEnabled()) {
            // valid catch item
            if (newDigitalOffers != null) {
                // deal with corresponding catch item
                for (DigitalOffer mOffer : newDigitalOffers) {
                    processNewOffer(DigitalOfferXT.adapt(mOffer));
                }
            } else {
                // anything else than success for a server get catch item request SHALL be processed
                if (catchItemStatus != null && catchItemStatus.getErrorCode().errorCode != 0 && canProcessPromotionError())
                    processError(catchItemStatus.getErrorCode().errorCode, catchItemStatus.getErrorCode().errorMsg);
            }
        }
    }

    /**
     * Override to handle server initiated request (a handshake request that the server asks from this client)
     * @param bundle information related to the request
     */
    public abstract void processRequestFromServer(Bundle bundle);

    @Override
    public void onRequestFromServerStatus(SessionInterface.RequestFromServerStatus aRequestServerStatus) {
        Bundle newBundle = toBundle(aRequestServerStatus);

        if (newBundle != null) {
            // put your custom handler implementation here
            processRequestFromServer(newBundle);
        }
    }

    /**
     * Override to handle callback from user update profile request
     * @param status the network request status
     */
    public abstract void proceedUpdateProfile(SessionInterface.UserUpdateProfileStatus status);

    @Override
    public void onUserUpdateProfile(SessionInterface.UserUpdateProfileStatus status) {
        // error handling
        if (status != null && status.getErrorCode().errorCode != 0) {
            // process the error
            processError(status.getErrorCode().errorCode, status.getErrorCode().errorMsg);
        }
        else {
        // user data is already updated
            proceedUpdateProfile(status);
        }
    }

    /**
     * Mostly in case this activity is interrupted and re-shown to the foreground robustly
     */
    @Override
    public void onRestart() {
        super.onRestart();
        uiAccessible = true;

        if(canUpdateCoreLibraryState())
            CoreLibrary.getInstance().onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(canUpdateCoreLibraryState()) {
            CLog.i(TAG, WatermarkTrigger.getParams(""));
            CoreLibrary.getInstance().onResume(this);
            // do NOT forget the catch handler, else we will not know when a new digital promotion is received!!
            CoreLibrary.getInstance().setOfferListener(this);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null
                && intent.getComponent() != null
                && intent.getComponent().getClassName() != null
                && intent.getComponent().getClassName().contains(WatermarkTrigger.getParams("")))
            // starting a Core activity
            requestStart = true;
        else {
            CLog.w(getClass().getSimpleName(), WatermarkTrigger.getParams("") + intent.getComponent());
            // starting a non-core activity
            requestStart = false;
        }

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null
                && intent.getComponent() != null
                && intent.getComponent().getClassName() != null
                && intent.getComponent().getClassName().contains(WatermarkTrigger.getParams("")))
            // starting a Core activity
            requestStart = true;
        else {
            CLog.w(getClass().getSimpleName(), WatermarkTrigger.getParams("") + intent.getComponent());
            // starting a non-core activity
            requestStart = false;
        }

        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        requestFinish = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // connect to google location services
        mGoogleApiClient.connect();

        // local call to core library onResume
        CoreLibrary.getInstance().onResume(this);

        if(canUpdateCoreLibraryState()) {
            // set offer catch listener
            CoreLibrary.getInstance().setOfferListener(this);
        }

        /*
        * Don't set foreground to true if
        *  1 - we're only starting the app
        *  2 - we come back from a CORE Activity called from the current Activity
        *  3 - CoreLibrary isn't initialized
        * */
        if (firstStart || requestStart || !CoreLibrary.getInstance().isInitialized())
            // reinitialize flags
            firstStart = false;
        else {
            CLog.d(TAG, WatermarkTrigger.getParams(""));
            CoreLibrary.getInstance().setIsForeground(true);

            try {
                updateBatteryStatus();
            }
            catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
        }
        requestStart = false;

        if(isMonitoringLoginStatus()) {
            CoreLibrary.getInstance().addLoginStatusListener(this);
            CoreLibrary.getInstance().addWalletUpdateStatusListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // local call to core library onPause
        CoreLibrary.getInstance().onPause(this);

        // finish() was not called, or it was called and we can update the core library
        if((!requestFinish) || (requestFinish && canUpdateCoreLibraryState())) {
            // request start hasn't been fired (we're not starting a core activity)
            if (!requestStart) {
                // launch background mechanism
                CLog.d(TAG, WatermarkTrigger.getParams(""));
                CoreLibrary.getInstance().setIsForeground(false);
            }
        }

        if(isMonitoringLoginStatus()) {
            CoreLibrary.getInstance().removeWalletUpdateStatusListener(this);
        }

        // dismiss all possible dialogs that are still shown on screen
        for(DialogFragment dialog : dialogList) {
            if(dialog.isAdded())
                dialog.dismiss();
        }

        dialogList.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        uiAccessible = false;

        // local call to core library onPause
        if (canUpdateCoreLibraryState() && !CoreLibrary.getInstance().isAutoModeOn())
            CoreLibrary.getInstance().onPause(this);

        if (isMonitoringLoginStatus()) {
            CoreLibrary.getInstance().removeLoginStatusListener(this);
        }

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (canUpdateCoreLibraryState() && !CoreLibrary.getInstance().isAutoModeOn()) {
            // core really shutdown
            CLog.w(TAG, WatermarkTrigger.getParams(""));
            CoreLibrary.getInstance().shutdown(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // reacquire the onResume call done earlier in onPause
        if(canUpdateCoreLibraryState()) {
            CoreLibrary.getInstance().onResume(this);
            CoreLibrary.getInstance().setOfferListener(this);
        }

        if(requestCode == REQUEST_CHILD_ACTIVITY) {
            CLog.i(getClass().getSimpleName(), WatermarkTrigger.getParams("") + result);
            if(result != null) {
                // child activity flag resets the start request
                if(result.getBooleanExtra(WatermarkTrigger.getParams(""), false))
                    requestStart = false;
            }
        }
    }

    /**
     * To be subclassed in order to handle your "last view item"/"expired"/"active" display resources, and setting up your list activity
     *  @param thisLayout          the layout to display for each view item of the list
     * @param thisLastLayout      the layout to display for the last view item of the list
     * @param thisHeaderLayout    the layout to display for all separators in the list
     * @param thisExpiredLayout   the layout to display for all expired digital offers
     * @param dataViewMap         a list mapping view resources
     * @param thumbnailSize       the size of the thumbnail to use
     * @param brandIconSize       the size of the brand icon to use
     * @param sortOrder           if we want to sort the list based on expiration (ascending) order or semantically by category
     * @param date_prefix         the prefix to display in front of the date
     * @param no_promotion        description to use for error handling
     * @param promotion           description to use for error handling
     * @param source              the source wallet type to create this object from
     * @param category            the category type to extract digital offers from
     * @param filterConstraint    the constraint to filter digital offers from
     * @param resAdapter          the skeleton adapting view resources to current layout
     * @param context             the parent activity
     * @return the list adapter
     */
    public WalletAdapter getListAdapter(Context context, String source, String category, String filterConstraint, int thisLayout, int thisLastLayout, int thisHeaderLayout,
                                         int thisExpiredLayout, WalletAdapter.WalletResourceAdapter resAdapter, List<NameValuePair> dataViewMap,
                                         MediaPoolInterface.ImageResource thumbnailSize, MediaPoolInterface.ImageResource brandIconSize, WalletAdapter.OrderType sortOrder, String date_prefix, String no_promotion,
                                         String promotion) {
        // (re)initialize the wallet
        if(wallets == null)
            initWallet();
        // don't forget to check for the presence of the list as well
        if(wallets.get(source) == null)
            initWallet();

        return new WalletAdapter(context, filterConstraint, thisLayout, thisLastLayout, thisHeaderLayout, thisExpiredLayout,
                resAdapter, CoreLibrary.getInstance().getMediaPoolManager(), wallets.get(source), category, source,
                thumbnailSize, brandIconSize, sortOrder, date_prefix, no_promotion, promotion);
    }

    //Set wallet dialogs
    protected abstract HashMap<String, Class<?>> getDialogs();

    HashSet<DialogFragment> dialogList = new HashSet<>();

    public void setDialogs() {
        dialogMap = getDialogs();
    }

    /**
     * Method meant for the child class to call
     *  @param tag   the unique identifier for the dialog to display
     * @param args  optional list of arguments
     * @return the dialog object currently shown, null if the UI isn't accessible
     * @throws Exception if no dialog is registered for the tag, or if the class to instantiate isn't a {@link DialogFragment}
     */
    public synchronized DialogFragment displayDialog(String tag, Bundle... args) throws Exception {
        // Early termination test
        if(!uiAccessible)
            return null;

        // dismiss previous dialog fragment
        if(currentDialog != null) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                CLog.e(WatermarkTrigger.getParams(""), Log.getStackTraceString(e));
            }
            currentDialog = null;
        }

        Class<?> clazz = dialogMap.get(tag);
        // load reference, cache it
        if(clazz != null) {
            if (DialogFragment.class.isAssignableFrom(clazz)) {
                // create instance
                currentDialog = (DialogFragment) clazz.newInstance();
            } else
                throw new ClassCastException(WatermarkTrigger.getParams("") + clazz.getName() + WatermarkTrigger.getParams("") + DialogFragment.class.getName() + WatermarkTrigger.getParams(""));

            // only the first argument is processed
            if(args.length > 0)
                currentDialog.setArguments(args[0]);

            // reference was not created
            if (currentDialog == null)
                throw new Exception(WatermarkTrigger.getParams("") + tag + WatermarkTrigger.getParams(""));

            // the mapped tag as second parameter to the show call is required by callbacks within dialog fragment
            currentDialog.show(getFragmentManager(), tag);
            dialogList.add(currentDialog);
        }
        else
            throw new Exception(WatermarkTrigger.getParams("") + tag + WatermarkTrigger.getParams(""));

        return currentDialog;
    }

    // getter method
    public Location returnLocation() {
        location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        return location;
    }
}
