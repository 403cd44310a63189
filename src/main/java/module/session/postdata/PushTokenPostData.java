package module.session.postdata;

public class PushTokenPostData extends AbstractLoggedRequestPostData {

    public String userToken;

    public String pushToken;

    public PushTokenPostData(
        AppIdentityPostData appIdentity,
        DeviceInfoPostData deviceInfo,
        String sessionId,
        String encryptionCode,
        String userToken,
        String pushToken
    ) {
        super(appIdentity, deviceInfo, sessionId, encryptionCode);
        this.userToken = userToken;
        this.pushToken = pushToken;
    }
}
