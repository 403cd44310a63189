package me.actv8.example;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gimbal.android.Beacon;
import com.gimbal.android.BeaconSighting;
import com.gimbal.android.Gimbal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import me.actv8.core.R;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.GimbalBeaconService;
import me.actv8.core.util.impl.WalletAdapter;

import module.MediaPool.MediaPoolInterface;
import module.session.impl.SessionManager;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example host app under Robolectric, as Android would, against the backend stand-in
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean())
            throw new IllegalStateException("no " + what);
    }

    static final WalletAdapter.WalletResourceAdapter ROWS = new WalletAdapter.WalletResourceAdapter() {
        public void bindOffer(View view, DigitalOfferLight offer, String date) {
            ((TextView) view).setText(offer.getHeaders() + " | " + offer.getTitle() + " | " + date);
        }

        public void bindMessage(View view, String message) {
            ((TextView) view).setText("[" + message + "]");
        }

        public void bindImage(View view, MediaPoolInterface.ImageResource size, Bitmap image) {
        }
    };

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        SessionManager.setServerUrl(server.url());
        A8DataDic.isDebugActive = true;

        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity app = controller.get();
        await("init", () -> app.initState != null);

        MediaPoolInterface.ImageResource size = new MediaPoolInterface.ImageResource(48, 48);
        for (String wallet : app.getWalletSources()) {
            WalletAdapter rows = app.getListAdapter(app, wallet, null, null, R.layout.row, R.layout.row, R.layout.row, R.layout.row,
                    ROWS, null, size, size, WalletAdapter.OrderType.CATEGORY, "until ", "no promotion", "promotion");
            System.out.println("wallet '" + wallet + "':");
            for (int i = 0; i < rows.getCount(); i++)
                System.out.println("  " + ((TextView) rows.getView(i, null, new FrameLayout(app))).getText());
        }

        Robolectric.buildService(GimbalBeaconService.class).create();
        Gimbal.radio(new BeaconSighting(new Beacon("beacon-store-1"), -70, System.currentTimeMillis()), null);
        await("new offer", () -> app.newOffer != null);

        await("request at start", () -> app.request != null);
        app.request = null;
        Thread.sleep(2100);
        System.out.println("to the background and back");
        controller.pause().stop().restart().start().resume();
        await("request from server", () -> app.request != null);

        System.out.println("dialog shown: " + app.displayDialog("about").getClass().getSimpleName());
        controller.pause().stop().destroy();
        System.out.println("core shut down: " + !CoreLibrary.getInstance().isInitialized());
        server.stop();
    }
}
