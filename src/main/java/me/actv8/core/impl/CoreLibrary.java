package me.actv8.core.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;
import me.actv8.core.util.GimbalBeaconService;
import me.actv8.core.util.KontaktBeaconService;

import module.MediaPool.MediaPoolInterface;
import module.MediaPool.impl.MediaPoolModule;
import module.Trigger.TriggerInterface;
import module.Trigger.abstractClasses.AbstractTrigger;
import module.session.SessionInterface;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.SessionInterface.NetworkTaskType;
import module.session.impl.SessionManager;
import module.session.objects.AppLoadObjectRequest;
import module.session.objects.CatchItemObjectRequest;
import module.session.objects.GetWalletObjectRequest;
import module.session.objects.JSONObjectBased;
import module.session.objects.PromotionObject;
import module.session.objects.UserObjectRequest;
import module.session.postdata.AbstractPostData;
import module.session.postdata.AppIdentityPostData;
import module.session.postdata.BeaconPromotionPostData_new;
import module.session.postdata.CatchPromotionPostData_new;
import module.session.postdata.DeviceInfoPostData;
import module.session.postdata.GetWalletPostData;
import module.session.postdata.UserLoginPostData;

/**
 * The core the host joins: it keeps the user, the wallets and the task queue that talks to the backend
 */
public class CoreLibrary implements TriggerInterface.OnCodeTriggerEventListener {

    private static final String TAG = CoreLibrary.class.getSimpleName();

    /** the source of the user's wallet, the one caught offers go to */
    public static final String MAIN_WALLET = JSONObjectBased.toString("");

    private static final int MEDIA_CACHE_SIZE = 64;

    private static CoreLibrary instance;

    Location location;

    private Context context;
    private User user;
    private SMCore smCore;
    private MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool;
    private AppIdentityPostData appIdentity;
    private volatile boolean initialized;
    private boolean appLoaded;
    private boolean servicesRunning;
    private boolean foreground;
    private boolean batteryLow;
    private boolean charging;
    private long autoModeDuration;
    private final Map<String, DigitalWallet> wallets = new ConcurrentHashMap<>();
    private GetWalletObjectRequest lastWalletAnswer;
    private CoreInterface.OfferListener offerListener;
    private SessionInterface.RequestFromServerCallBack requestFromServerListener;
    private final Set<SessionInterface.LoginStatusCallback> loginListeners = new CopyOnWriteArraySet<>();
    private final Set<SessionInterface.GetWalletCallback> walletUpdateListeners = new CopyOnWriteArraySet<>();

    public static synchronized CoreLibrary getInstance() {
        if (instance == null)
            instance = new CoreLibrary();
        return instance;
    }

    /**
     * Starts the core: app load, a new user when none is saved, login, then the wallets
     */
    public void init(String packageName, String version, String key, String owner, Context context) {
        if (smCore != null)
            return;
        this.context = context;
        user = new User(new CoreLibrary$1(this, context), new CoreLibrary$2(this, context));
        user.retrieve();
        user.udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        appIdentity = new AppIdentityPostData(owner, version, null, null, key);

        ModuleFactory factory = ModuleFactory.getInstance();
        factory.init(context);
        for (TriggerInterface trigger : factory.getTriggerModule())
            trigger.setOnTriggerEventListener(this);

        SessionManager sessionManager = new SessionManager();
        sessionManager.setIdentity(appIdentity, deviceInfo(), user);
        mediaPool = new MediaPoolModule();
        mediaPool.init(context, new LruCache<String, Bitmap>(MEDIA_CACHE_SIZE));

        smCore = factory.getSMModule();
        smCore.init(sessionManager);
        smCore.start();
        queue((SessionInterface.GetServerPathStatusCallback) this::onAppLoad, NetworkTaskType.APPLOAD,
                AbstractPostData.appLoad(appIdentity, deviceInfo()));
    }

    private void queue(SessionInterface.NetworkStatusCallback listener, NetworkTaskType type, SessionInterface.NetworkRequestParam param) {
        smCore.addState(new SMCore.SMState(listener, type, param));
    }

    private DeviceInfoPostData deviceInfo() {
        return new DeviceInfoPostData(Build.MODEL, "android", Build.VERSION.RELEASE, Build.SERIAL, null, null, null,
                location != null ? String.valueOf(location.getLatitude()) : null,
                location != null ? String.valueOf(location.getLongitude()) : null, Locale.getDefault().toString());
    }

    /** a failed step ends the start with the failure state and the step's error */
    private boolean failed(NetworkRequestStatus status) {
        if (status.getErrorCode().errorCode == 0)
            return false;
        if (!initialized && context instanceof CoreInterface.OnInitListener)
            ((CoreInterface.OnInitListener) context).onInitDone(CoreInterface.InitState.FAILED, status.getErrorCode());
        return true;
    }

    private void onAppLoad(NetworkRequestStatus status) {
        if (failed(status))
            return;
        AppLoadObjectRequest answer = (AppLoadObjectRequest) status.getAnswer();
        A8DataDic.namespaceId = answer.namespaceId;
        A8DataDic.triggerTTL = answer.triggerTTL;
        autoModeDuration = answer.autoModeDuration;
        appLoaded = true;
        updateServices();
        if (user.getSecrKey() == null)
            queue((SessionInterface.NewUserStatusCallback) this::onNewUser, NetworkTaskType.NEWUSERTASK, null);
        else
            login();
    }

    private void onNewUser(NetworkRequestStatus status) {
        if (failed(status))
            return;
        user.secr_key = ((UserObjectRequest) status.getAnswer()).userSecrKey;
        user.save();
        login();
    }

    private void login() {
        queue((SessionInterface.LoginStatusCallback) this::onLogin, NetworkTaskType.LOGINTASK,
                new UserLoginPostData(appIdentity, deviceInfo(), user.getSecrKey(), user.udid, null, null, 0,
                        user.getLoginType().ordinal(), null, null, null, null, null));
    }

    private void onLogin(SessionInterface.LoginStatus status) throws InterruptedException {
        for (SessionInterface.LoginStatusCallback listener : loginListeners)
            listener.onLogin(status);
        if (failed(status))
            return;
        user.sessionToken = ((UserObjectRequest) status.getAnswer()).userToken;
        user.save();
        queue((SessionInterface.GetWalletCallback) this::onWallet, NetworkTaskType.GETWALLETTASK,
                new GetWalletPostData(appIdentity, deviceInfo(), user.getSecrKey(), user.udid, user.getSessionToken(), null, null));
    }

    private void onWallet(SessionInterface.WalletUpdateStatus status) {
        if (!failed(status)) {
            lastWalletAnswer = (GetWalletObjectRequest) status.getAnswer();
            for (DigitalWallet wallet : wallets.values())
                fill(wallet);
        }
        for (String source : wallets.keySet()) {
            for (SessionInterface.GetWalletCallback listener : walletUpdateListeners)
                listener.onWalletUpdate(new SessionInterface.WalletUpdateStatus(status.getErrorCode(), status.getAnswer(), source));
        }
        if (!initialized && status.getErrorCode().errorCode == 0) {
            initialized = true;
            if (context instanceof CoreInterface.OnInitListener)
                ((CoreInterface.OnInitListener) context).onInitDone(CoreInterface.InitState.INITIALIZED);
        }
    }

    /**
     * Asks the backend for the promotion behind a beacon
     */
    public void catchBeacon(String triggerValue, String beaconId, String func) {
        catchItem(CatchPromotionPostData_new.TriggerType.BEACON, triggerValue, beaconId, func);
    }

    private void catchItem(CatchPromotionPostData_new.TriggerType type, String triggerValue, String id, String func) {
        if (!initialized)
            return;
        user.getLocationInterface().refreshLocation();
        queue((SessionInterface.CatchItemCallback) this::onCatch, NetworkTaskType.CATCHTASK,
                new BeaconPromotionPostData_new(appIdentity, deviceInfo(), type, triggerValue,
                        foreground ? CatchPromotionPostData_new.TriggerMode.FOREGROUND : CatchPromotionPostData_new.TriggerMode.BACKGROUND,
                        id, func, user.getSessionToken(), user.getSecrKey(), user.udid));
    }

    private void onCatch(SessionInterface.CatchItemStatus status) {
        List<DigitalOffer> offers = null;
        if (status.getErrorCode().errorCode == 0) {
            offers = new ArrayList<>();
            for (PromotionObject promotion : ((CatchItemObjectRequest) status.getAnswer()).promotions) {
                try {
                    DigitalOffer offer = promotion.adapt(DigitalOffer.class);
                    getWallet(MAIN_WALLET).addItem(offer);
                    offers.add(offer);
                } catch (Exception e) {
                    CLog.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        if (offerListener != null)
            offerListener.onNewOffer(offers, status);
    }

    @Override
    public void onCodeTriggerEvent(AbstractTrigger.CodeTriggerEvent event) {
        AbstractTrigger.TriggerData data = event.getValue();
        catchItem(CatchPromotionPostData_new.TriggerType.CODE, data.trigger, data.id, data.func);
    }

    @Override
    public void onTriggerStatus(TriggerInterface.TriggerStatus status) {
        CLog.i(TAG, status.name());
    }

    /** the beacon services run once the app load is in, unless the app is in the background on a low, uncharged battery */
    private synchronized void updateServices() {
        boolean run = appLoaded && (foreground || !batteryLow || charging);
        if (run == servicesRunning)
            return;
        servicesRunning = run;
        for (Class<?> service : new Class<?>[]{GimbalBeaconService.class, KontaktBeaconService.class}) {
            if (run)
                context.startService(new Intent(context, service));
            else
                context.stopService(new Intent(context, service));
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAutoModeOn() {
        return autoModeDuration > 0;
    }

    public void setIsForeground(boolean foreground) {
        this.foreground = foreground;
        if (foreground && initialized && requestFromServerListener != null)
            queue(requestFromServerListener, NetworkTaskType.REQUESTFROMSERVER, null);
        updateServices();
    }

    public void setBatteryLevel(boolean low) {
        batteryLow = low;
        updateServices();
    }

    public void setBatteryChargeState(boolean charging) {
        this.charging = charging;
        updateServices();
    }

    public void onResume(Context context) {
        if (smCore != null)
            smCore.start();
    }

    public void onPause(Context context) {
        if (smCore != null)
            smCore.stop();
    }

    /**
     * Stops the core for good: its worker ends, the beacon services stop, and the next init starts anew
     */
    public void shutdown(Context context) {
        if (smCore != null) {
            smCore.shutdown();
            // an empty state ends the worker waiting on the queue
            smCore.addState(new SMCore.SMState(null, null, null));
        }
        appLoaded = false;
        updateServices();
        synchronized (CoreLibrary.class) {
            instance = null;
        }
    }

    private DigitalWallet getWallet(String source) {
        return wallets.computeIfAbsent(source, key -> fill(new DigitalWallet(key, user)));
    }

    /** fills the wallet from the last wallet answer, if one came */
    private DigitalWallet fill(DigitalWallet wallet) {
        if (lastWalletAnswer != null) {
            try {
                wallet.updateWallet(lastWalletAnswer.adapt(wallet.getSource(), user, DigitalOffer.class));
            } catch (Exception e) {
                CLog.e(TAG, Log.getStackTraceString(e));
            }
        }
        return wallet;
    }

    public List<DigitalOfferLight> getWalletLightInfoList(String source) {
        return getWallet(source).getLightList();
    }

    public void addOnWalletChangeListener(String source, DigitalWallet.WalletListener listener) {
        getWallet(source).addOnWalletChangedListener(listener);
    }

    public void setOfferListener(CoreInterface.OfferListener listener) {
        offerListener = listener;
    }

    public void setRequestFromServerListener(SessionInterface.RequestFromServerCallBack listener) {
        requestFromServerListener = listener;
    }

    public void addLoginStatusListener(SessionInterface.LoginStatusCallback listener) {
        loginListeners.add(listener);
    }

    public void removeLoginStatusListener(SessionInterface.LoginStatusCallback listener) {
        loginListeners.remove(listener);
    }

    public void addWalletUpdateStatusListener(SessionInterface.GetWalletCallback listener) {
        walletUpdateListeners.add(listener);
    }

    public void removeWalletUpdateStatusListener(SessionInterface.GetWalletCallback listener) {
        walletUpdateListeners.remove(listener);
    }

    public MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> getMediaPoolManager() {
        return mediaPool;
    }
}
