package module.session.postdata;

public class ResetDailyScratchersPostData extends AbstractLoggedRequestPostData {

    public String userToken;

    public String shareMethod;

    public ResetDailyScratchersPostData(
        AppIdentityPostData appIdentity,
        DeviceInfoPostData deviceInfo,
        String sessionId,
        String encryptionCode,
        String userToken,
        String shareMethod
    ) {
        super(appIdentity, deviceInfo, sessionId, encryptionCode);
        this.userToken = userToken;
        this.shareMethod = shareMethod;
    }
}
