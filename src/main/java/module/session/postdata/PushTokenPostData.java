/*
 * Request body that adds a user token and a push token to the logged-request base fields.
 */
package module.session.postdata;

public class PushTokenPostData extends AbstractLoggedRequestPostData {

    public String userToken;

    public String pushToken;

    public PushTokenPostData(
        AppIdentityPostData appIdentity,
        DeviceInfoPostData deviceInfo,
        String userSecrKey,
        String udid,
        String userToken,
        String pushToken
    ) {
        // Base values are passed up first, then both tokens are stored as given.
        super(appIdentity, deviceInfo, userSecrKey, udid);
        this.userToken = userToken;
        this.pushToken = pushToken;
    }
}
