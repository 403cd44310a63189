package me.actv8.core.impl;

import android.content.Context;
import android.content.SharedPreferences;

import me.actv8.core.classes.User;

class CoreLibrary$1 implements User.UserDataInterface {

    final Context context;
    final CoreLibrary coreLibrary;

    CoreLibrary$1(final CoreLibrary coreLibrary, final Context context) {
        this.coreLibrary = coreLibrary;
        this.context = context;
    }

    @Override
    public void saveUser(User user) {
        if (context == null) return;
        SharedPreferences settings = context.getSharedPreferences(StringCipher.getProfile(""), Context.MODE_PRIVATE); // saving account information so no one else has access
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(StringCipher.getProfile(""), user.getSecrKey());
        editor.putString(StringCipher.getProfile(""), user.getSessionToken());
        editor.putString(StringCipher.getProfile(""), user.getLoginType() + ""); // get string valueOf enum
        editor.commit();
    }

    @Override
    public void retrieveUser(User user) {

        if (context == null) return;
        SharedPreferences settings = context.getSharedPreferences(StringCipher.getProfile(""), Context.MODE_PRIVATE); // saving account information so no one else has access

        // Retrieve secret key and session token
        user.secr_key =  settings.getString(StringCipher.getProfile(""), null);
        user.sessionToken = settings.getString(StringCipher.getProfile(""), StringCipher.getProfile(""));
        String loginMethod = settings.getString(StringCipher.getProfile(""), User.LoginType.EMAILLOGIN.name());

        // Fall back to email login for a missing or invalid stored value
        if (loginMethod == null) {
            user.loginType = User.LoginType.EMAILLOGIN;
        } else {
            try {
                user.loginType = User.LoginType.valueOf(loginMethod);
            } catch (Exception e) {
                user.loginType = User.LoginType.EMAILLOGIN;
            }
        }
    }
}
