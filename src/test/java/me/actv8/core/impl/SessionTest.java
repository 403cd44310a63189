package me.actv8.core.impl;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.actv8.core.HostActivity;
import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.util.Actv8SDK;

import module.session.SessionInterface;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.SessionInterface.NetworkTaskType;
import module.session.impl.SessionManager;
import module.session.objects.GetCatchHistoryObjectRequest;
import module.session.postdata.AbstractPostData;
import module.session.postdata.AppIdentityPostData;
import module.session.postdata.BasicIdPostData;
import module.session.postdata.BeaconPromotionPostData_new;
import module.session.postdata.CatchPromotionPostData_new;
import module.session.postdata.DeviceInfoPostData;
import module.session.postdata.InsertToWalletPostData_new;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    static final String SEEDED_USER = "seed-user-key";
    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static SessionManager session() {
        SessionManager.setServerUrl(server.url());
        SessionManager session = new SessionManager();
        User user = new User(null, null);
        user.secr_key = SEEDED_USER;
        session.setIdentity(new AppIdentityPostData(), new DeviceInfoPostData(), user);
        return session;
    }

    @Test
    public void registrationSaveToWalletAndImpressionReachTheServerWithTheirAnswersAtTheCallbacks() throws Exception {
        SessionManager session = session();
        List<NetworkRequestStatus> answers = new CopyOnWriteArrayList<>();

        NetworkRequestStatus registered = session.registration(answers::add,
                AbstractPostData.registration(new AppIdentityPostData(), new DeviceInfoPostData(), "a@b.c", "secret", "1990", 1, SEEDED_USER, "udid"))
                .get(5, TimeUnit.SECONDS);
        assertEquals(0, registered.getErrorCode().errorCode);
        assertEquals("a@b.c", server.user(SEEDED_USER).get("email").getAsString());

        // the promotion id is set through a hidden member handle: the server gets none
        NetworkRequestStatus saved = session.saveToWallet(answers::add, new InsertToWalletPostData_new(new AppIdentityPostData(),
                new DeviceInfoPostData(), SEEDED_USER, "udid", "token", "promo-movie", null, null, null, null, null)).get(5, TimeUnit.SECONDS);
        assertEquals(404, saved.getErrorCode().errorCode);

        JsonObject user = server.user(SEEDED_USER);
        int impressions = user.has("impressions") ? user.get("impressions").getAsInt() : 0;
        NetworkRequestStatus seen = session.catchImpression(answers::add, new BasicIdPostData(SEEDED_USER, "udid")).get(5, TimeUnit.SECONDS);
        assertEquals(0, seen.getErrorCode().errorCode);
        assertEquals(impressions + 1, user.get("impressions").getAsInt());

        NetworkRequestStatus stranger = session.catchImpression(answers::add, new BasicIdPostData("nobody", "udid")).get(5, TimeUnit.SECONDS);
        assertEquals(401, stranger.getErrorCode().errorCode);
        assertEquals(List.of(registered, saved, seen, stranger), answers);
    }

    @Test
    public void aRequestsPostDataIsOneJsonValueAsTheServerReadsIt() {
        List<NameValuePair> pairs = new BeaconPromotionPostData_new(new AppIdentityPostData("owner", "1.0", null, null, "key"),
                new DeviceInfoPostData("model", "android", "15", null, null, null, null, "1", "2", "en"),
                CatchPromotionPostData_new.TriggerType.BEACON, "trigger", CatchPromotionPostData_new.TriggerMode.BACKGROUND,
                "beacon-1", "func", "token", "key-1", "udid").getPostData();
        assertEquals(1, pairs.size());
        JsonObject sent = new Gson().fromJson(pairs.get(0).getValue(), JsonObject.class);
        assertEquals("beacon-1", sent.get("beaconUID").getAsString());
        assertEquals("BEACON", sent.get("trigger_type").getAsString());
        assertEquals("key-1", sent.get("userSecrKey").getAsString());
        assertEquals("owner", sent.getAsJsonObject("appIdentity").get("sdkOwner").getAsString());
        // the device's fields are set through hidden member handles
        assertEquals(0, sent.getAsJsonObject("device").size());
    }

    @Test
    public void catchHistoryAdaptsIntoAWalletWithTheDuplicateInstances() {
        GetCatchHistoryObjectRequest history = new Gson().fromJson("{catchHistory:{items:[{promotionID:'p1',title:'Coffee',"
                + "oneTimeRedeemCode:'c0',instances:[{oneTimeRedeemCode:'c1'},{oneTimeRedeemCode:'c2'}]}]}}",
                GetCatchHistoryObjectRequest.class);
        User user = new User(null, null);
        DigitalWallet wallet = history.adapt("", user, DigitalOffer.class);
        assertEquals(3, wallet.getWalletSize());
        for (int i = 0; i < 3; i++) {
            assertEquals("p1", wallet.getWalletItem(i).getOfferId());
            assertEquals("Coffee", wallet.getLightList().get(i).getTitle());
        }
        assertEquals("c2", wallet.getWalletItem(2).getUpc());
        assertTrue(wallet.getLightList().get(0) != wallet.getLightList().get(1));
        assertEquals(0, history.adapt("pending", user, DigitalOffer.class).getWalletSize());
        assertEquals(0, new Gson().fromJson("{}", GetCatchHistoryObjectRequest.class).adapt("", user, DigitalOffer.class)
                .getWalletSize());
    }

    @Test
    public void theQueueAnswersAtMostOneRequestFromServerEveryTwoSecondsAndCountsErrors() throws Exception {
        SMCore core = ModuleFactory.getInstance().getSMModule();
        core.init(session());
        List<Object> answers = new CopyOnWriteArrayList<>();
        SessionInterface.RequestFromServerCallBack request = answers::add;
        core.start();
        core.addState(new SMCore.SMState(request, NetworkTaskType.REQUESTFROMSERVER, null));
        core.addState(new SMCore.SMState(request, NetworkTaskType.REQUESTFROMSERVER, null));
        core.addState(new SMCore.SMState((SessionInterface.CatchImpressionCallBack) answers::add, NetworkTaskType.CATCHIMPRESSION,
                new BasicIdPostData(SEEDED_USER, "udid")));
        for (int i = 0; i < 100 && answers.size() < 2; i++)
            Thread.sleep(50);
        core.shutdown();
        core.addState(new SMCore.SMState(null, null, null));
        assertEquals(2, answers.size());
        // the seeded user has no pending request
        assertEquals(404, ((NetworkRequestStatus) answers.get(0)).getErrorCode().errorCode);

        core.increaseErrorCount(NetworkTaskType.LOGINTASK);
        core.increaseErrorCount(NetworkTaskType.LOGINTASK);
        assertEquals(2, core.getErrorCount(NetworkTaskType.LOGINTASK));
        core.resetErrorCount(NetworkTaskType.LOGINTASK);
        assertEquals(0, core.getErrorCount(NetworkTaskType.LOGINTASK));
    }

    @Test
    public void theModuleFactoryStartsButCanNameNoSessionClass() {
        try {
            ModuleFactory.getInstance().getSessionModule();
            fail("a hidden class name was resolved");
        } catch (Exception expected) {
            assertTrue(expected instanceof ClassNotFoundException);
        }
    }

    static class Host extends Actv8SDK {
        void create(Context context) {
            Actv8OnCreate(null, context);
        }
    }

    @Test
    public void theSdkLifecycleDrivesTheCore() throws Exception {
        SessionManager.setServerUrl(server.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        host.create(activity);
        for (int i = 0; i < 200 && !CoreLibrary.getInstance().isInitialized(); i++)
            Thread.sleep(50);
        assertTrue(CoreLibrary.getInstance().isInitialized());
        assertEquals(Arrays.asList("promo-coffee", "promo-movie", "promo-pizza"),
                CoreLibrary.getInstance().getWalletLightInfoList(CoreLibrary.MAIN_WALLET).stream()
                        .map(DigitalOfferLight::getOfferId).sorted().collect(Collectors.toList()));
        host.Actv8onResume();
        host.Actv8OnPause();
        host.Actv8OnStop();
        host.Actv8OnDestroy();
        assertFalse(CoreLibrary.getInstance().isInitialized());
    }

    @Test
    public void theUsersLocationIsTheActivitysLastLocation() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.5);
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CoreLibrary core = CoreLibrary.getInstance();
        try {
            assertEquals(1.5, host.returnLocation().getLatitude(), 0);
            CoreLibrary$2 location = new CoreLibrary$2(core, host);
            location.refreshLocation();
            assertSame(location.getLocation(), core.location);
            assertEquals(1.5, location.getLatitude(), 0);
        } finally {
            core.shutdown(host);
        }
    }
}
