package me.actv8.core.classes;

/**
 * The device's user: its secret key and session token, kept through a {@link UserDataInterface}, and its
 * location through a {@link LocationInterface}
 */
public class User {

    public enum LoginType {
        EMAILLOGIN
    }

    public interface UserDataInterface {
        void saveUser(User user);

        void retrieveUser(User user);
    }

    public interface LocationInterface {
        void refreshLocation();

        double getLongitude();

        Object getLocation();

        double getLatitude();
    }

    public String secr_key;
    public String sessionToken;
    public LoginType loginType = LoginType.EMAILLOGIN;
    public String udid;

    private final UserDataInterface dataInterface;
    private final LocationInterface locationInterface;

    public User(UserDataInterface dataInterface, LocationInterface locationInterface) {
        this.dataInterface = dataInterface;
        this.locationInterface = locationInterface;
    }

    public void save() {
        dataInterface.saveUser(this);
    }

    public void retrieve() {
        dataInterface.retrieveUser(this);
    }

    public LocationInterface getLocationInterface() {
        return locationInterface;
    }

    public String getSecrKey() {
        return secr_key;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public LoginType getLoginType() {
        return loginType;
    }
}
