package me.actv8.core;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;

import com.gimbal.android.Attributes;
import com.gimbal.android.Beacon;
import com.gimbal.android.BeaconSighting;
import com.gimbal.android.Gimbal;
import com.gimbal.android.Place;
import com.gimbal.android.Visit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.BatteryLevelReceiver;
import me.actv8.core.util.GimbalBeaconService;
import me.actv8.core.util.GimbalDAO;
import me.actv8.core.util.GimbalEvent;
import me.actv8.core.util.KontaktBeaconService;
import me.actv8.core.util.impl.WalletAdapter;

import module.MediaPool.MediaPoolInterface;
import module.MediaPool.impl.MediaPoolModule;
import module.session.SessionInterface;
import module.session.impl.SessionManager;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    static BackendServer server;
    ActivityController<HostActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    HostActivity start() throws Exception {
        SessionManager.setServerUrl(server.url());
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        return controller.get();
    }

    HostActivity initialized() throws Exception {
        HostActivity host = start();
        assertEquals(CoreInterface.InitState.INITIALIZED, host.await(CoreInterface.InitState.class));
        return host;
    }

    @After
    public void shutdown() {
        HostActivity.processPromotionErrors = false;
        if (controller != null)
            CoreLibrary.getInstance().shutdown(controller.get());
    }

    @Test
    public void startInitialisesTheCoreWithTheServersWalletsThenAsksForARequestOnComingBack() throws Exception {
        HostActivity host = initialized();
        assertEquals(0, host.await(SessionInterface.LoginStatus.class).getErrorCode().errorCode);
        assertEquals(3, CoreLibrary.getInstance().getWalletLightInfoList(CoreLibrary.MAIN_WALLET).size());
        assertEquals("promo-movie", CoreLibrary.getInstance().getWalletLightInfoList("pending").get(0).getOfferId());
        assertTrue(host.calls.contains("wallet:pending"));
        assertFalse(CoreLibrary.getInstance().isAutoModeOn());

        assertNotNull(host.await(Bundle.class));
        host.calls.clear();
        Thread.sleep(2100);
        controller.pause().resume();
        Bundle request = host.await(Bundle.class);
        // the bundle keys are hidden strings: the last value put stands
        assertEquals("Maybe later", request.getString(""));
    }

    @Test
    public void aStoppedServerGivesTheFailureStateWithItsError() throws Exception {
        BackendServer stopped = BackendServer.start(0);
        stopped.stop();
        SessionManager.setServerUrl(stopped.url());
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        assertEquals(CoreInterface.InitState.FAILED, host.await(CoreInterface.InitState.class));
        assertEquals(SessionManager.NO_ANSWER, host.await(SessionInterface.ErrorCode.class).errorCode);
        assertFalse(CoreLibrary.getInstance().isInitialized());
    }

    static void sight(String beacon, int rssi) {
        Gimbal.radio(new BeaconSighting(new Beacon(beacon), rssi, System.currentTimeMillis()), null);
    }

    @Test
    public void aBeaconSightingInTheWindowBringsItsOfferOnce() throws Exception {
        HostActivity host = initialized();
        Robolectric.buildService(GimbalBeaconService.class).create();

        sight("beacon-store-1", -70);
        DigitalOfferXT offer = host.await(DigitalOfferXT.class);
        assertEquals("promo-beacon", offer.getOfferId());
        assertEquals("Store welcome", offer.getOfferInfoLight().getTitle());
        assertEquals(4, CoreLibrary.getInstance().getWalletLightInfoList(CoreLibrary.MAIN_WALLET).size());
        assertTrue(host.calls.contains("wallet:" + CoreLibrary.MAIN_WALLET));

        host.calls.clear();
        sight("beacon-store-1", -70);
        sight("beacon-unknown-1", -50);
        sight("beacon-unknown-2", -80);
        sight("beacon-unknown-3", -70);
        HostActivity.processPromotionErrors = true;
        sight("beacon-unknown-4", -70);
        assertEquals("error:404", host.await(String.class));
        assertEquals(Collections.singletonList("error:404"), host.calls);
    }

    @Test
    public void placeVisitsAreKeptNewestFirstAtMostAHundred() {
        Robolectric.buildService(GimbalBeaconService.class).create();
        Place mall = new Place("Mall", new Attributes(Collections.<String, String>emptyMap()));
        Gimbal.radio(null, new Visit(mall, 1000, 0));
        Gimbal.radio(null, new Visit(mall, 1000, 2000));
        List<GimbalEvent> events = GimbalDAO.getEvents(RuntimeEnvironment.getApplication());
        assertEquals(GimbalEvent.TYPE.PLACE_EXIT, events.get(0).type);
        assertEquals(2000, events.get(0).time);
        assertEquals(GimbalEvent.TYPE.PLACE_ENTER, events.get(1).type);

        for (int i = 0; i < 100; i++)
            Gimbal.radio(null, new Visit(mall, 3000 + i, 0));
        events = GimbalDAO.getEvents(RuntimeEnvironment.getApplication());
        assertEquals(100, events.size());
        assertEquals(3099, events.get(0).time);
    }

    @Test
    public void aLowUnchargedBatteryInTheBackgroundStopsTheBeaconServices() throws Exception {
        HostActivity host = initialized();
        assertEquals(GimbalBeaconService.class.getName(),
                shadowOf(host).getNextStartedService().getComponent().getClassName());
        controller.pause();
        assertNull(shadowOf(host).getNextStoppedService());
        // the receiver's battery actions are hidden strings
        new BatteryLevelReceiver().onReceive(host, new Intent(""));
        assertEquals(GimbalBeaconService.class.getName(), shadowOf(host).getNextStoppedService().getComponent().getClassName());
        assertEquals(KontaktBeaconService.class.getName(), shadowOf(host).getNextStoppedService().getComponent().getClassName());
    }

    static class Binder implements WalletAdapter.WalletResourceAdapter {
        final List<String> bound = new ArrayList<>();

        public void bindOffer(View view, DigitalOfferLight offer, String date) {
            bound.add(offer.getOfferId() + " " + date);
        }

        public void bindMessage(View view, String message) {
            bound.add(message);
        }

        public void bindImage(View view, MediaPoolInterface.ImageResource size, Bitmap image) {
        }
    }

    static List<Integer> rows(WalletAdapter adapter, FrameLayout parent) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            ids.add(adapter.getView(i, null, parent).getId());
        return ids;
    }

    WalletAdapter adapter(HostActivity host, Binder binder, String category, String filter, WalletAdapter.OrderType order) {
        MediaPoolInterface.ImageResource size = new MediaPoolInterface.ImageResource(32, 32);
        return host.getListAdapter(host, CoreLibrary.MAIN_WALLET, category, filter, R.layout.row, R.layout.row_last,
                R.layout.row_header, R.layout.row_expired, binder, null, size, size, order, "until ", "none", "promotion");
    }

    @Test
    public void theWalletListShowsRowsInBothOrders() throws Exception {
        HostActivity host = initialized();
        FrameLayout parent = new FrameLayout(host);
        Binder binder = new Binder();

        assertEquals(List.of(R.id.row_header, R.id.row_expired, R.id.row, R.id.row_header, R.id.row_last),
                rows(adapter(host, binder, null, null, WalletAdapter.OrderType.CATEGORY), parent));
        assertEquals(List.of("Food", "promo-pizza until 2020-01-01", "promo-coffee until 2030-01-31", "Fun", "promo-movie until 2029-06-30"),
                binder.bound);
        assertEquals(List.of(R.id.row_expired, R.id.row, R.id.row_last),
                rows(adapter(host, binder, null, null, WalletAdapter.OrderType.EXPIRATION), parent));
        assertEquals(List.of(R.id.row_expired, R.id.row_last),
                rows(adapter(host, binder, "Food", "", WalletAdapter.OrderType.EXPIRATION), parent));

        binder.bound.clear();
        assertEquals(List.of(R.id.row), rows(adapter(host, binder, null, "no such offer", WalletAdapter.OrderType.CATEGORY), parent));
        assertEquals(List.of("none"), binder.bound);
    }

    @Test
    public void aCachedImageIsPostedToTheMainThreadWhereTheHiddenCallbackStops() {
        MediaPoolModule pool = new MediaPoolModule();
        LruCache<String, Bitmap> cache = new LruCache<>(4);
        pool.init(RuntimeEnvironment.getApplication(), cache);
        cache.put("thumb.png@8x8", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        List<Object> ready = new ArrayList<>();
        pool.getImage("thumb.png", new MediaPoolInterface.ImageResource(8, 8), ready::add);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        // the callback is reached through hidden member handles
        assertTrue(ready.isEmpty());
    }

    @Test
    public void aDialogIsShownByItsTagAndDismissedOnPause() throws Exception {
        HostActivity host = start();
        DialogFragment dialog = host.displayDialog("info");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog instanceof HostActivity.Dialog);
        assertTrue(dialog.isAdded());
        try {
            host.displayDialog("unknown");
            fail("an unknown tag showed a dialog");
        } catch (Exception expected) {
        }
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void debugOutputFollowsTheSetting() {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed));
        try {
            me.actv8.core.util.CLog.i("tag", "hidden");
            A8DataDic.isDebugActive = true;
            me.actv8.core.util.CLog.i("tag", "shown");
        } finally {
            A8DataDic.isDebugActive = false;
            System.setOut(out);
        }
        assertEquals("tagshown", printed.toString().trim());
    }
}
