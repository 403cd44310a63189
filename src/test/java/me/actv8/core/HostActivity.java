package me.actv8.core;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.Actv8Activity;

import module.session.SessionInterface;

import static org.robolectric.Shadows.shadowOf;

/** A host app's activity: it records what the SDK hands it */
public class HostActivity extends Actv8Activity {
    public static boolean processPromotionErrors;

    public final List<Object> calls = new CopyOnWriteArrayList<>();

    public static class Dialog extends DialogFragment {
    }

    @Override
    public List<String> getWallets() {
        return Arrays.asList(CoreLibrary.MAIN_WALLET, "pending");
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }

    @Override
    protected boolean isMonitoringLoginStatus() {
        return true;
    }

    @Override
    protected boolean isCatchEnabled() {
        return true;
    }

    @Override
    public boolean canProcessPromotionError() {
        return processPromotionErrors;
    }

    @Override
    protected HashMap<String, Class<?>> getDialogs() {
        HashMap<String, Class<?>> dialogs = new HashMap<>();
        dialogs.put("info", Dialog.class);
        return dialogs;
    }

    @Override
    public void onInitDone(CoreInterface.InitState state, SessionInterface.ErrorCode... errorCodes) {
        calls.addAll(Arrays.asList(errorCodes));
        super.onInitDone(state, errorCodes);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void proceedOnInitDone(CoreInterface.InitState state) {
        calls.add(state);
    }

    @Override
    public void processWalletUpdate(String source) {
        calls.add("wallet:" + source);
    }

    @Override
    public boolean processError(int errCode, String message) {
        calls.add("error:" + errCode);
        return true;
    }

    @Override
    public void processLoginStatus(SessionInterface.LoginStatus status) {
        calls.add(status);
    }

    @Override
    public void processNewOffer(DigitalOfferXT newOffer) {
        calls.add(newOffer);
    }

    @Override
    public void processRequestFromServer(Bundle bundle) {
        calls.add(bundle);
    }

    @Override
    public void proceedUpdateProfile(SessionInterface.UserUpdateProfileStatus status) {
        calls.add(status);
    }

    /** runs the main looper until a call of the type has come, for at most 10 s */
    public <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object call : calls) {
                if (type.isInstance(call))
                    return type.cast(call);
            }
            Thread.sleep(50);
        }
        return null;
    }
}
