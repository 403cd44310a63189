package me.actv8.example;

import android.app.DialogFragment;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.actv8.core.CoreInterface;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.Actv8Activity;

import module.session.SessionInterface;

/** The example host app's main activity: it prints what the SDK hands it */
public class ExampleActivity extends Actv8Activity {
    volatile CoreInterface.InitState initState;
    volatile DigitalOfferXT newOffer;
    volatile Bundle request;

    public static class AboutDialog extends DialogFragment {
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
    protected HashMap<String, Class<?>> getDialogs() {
        HashMap<String, Class<?>> dialogs = new HashMap<>();
        dialogs.put("about", AboutDialog.class);
        return dialogs;
    }

    @Override
    public void proceedOnInitDone(CoreInterface.InitState state) {
        System.out.println("proceedOnInitDone: " + state);
        initState = state;
    }

    @Override
    public void processWalletUpdate(String source) {
        System.out.println("processWalletUpdate: wallet '" + source + "'");
    }

    @Override
    public boolean processError(int errCode, String message) {
        System.out.println("processError: " + errCode + " " + message);
        return true;
    }

    @Override
    public void processLoginStatus(SessionInterface.LoginStatus status) {
        System.out.println("processLoginStatus: error code " + status.getErrorCode().errorCode);
    }

    @Override
    public void processNewOffer(DigitalOfferXT offer) {
        System.out.println("processNewOffer: " + offer.getOfferId() + " '" + offer.getOfferInfoLight().getTitle() + "'");
        newOffer = offer;
    }

    @Override
    public void processRequestFromServer(Bundle bundle) {
        System.out.println("processRequestFromServer: " + bundle);
        request = bundle;
    }

    @Override
    public void proceedUpdateProfile(SessionInterface.UserUpdateProfileStatus status) {
        System.out.println("proceedUpdateProfile: error code " + status.getErrorCode().errorCode);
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
}
