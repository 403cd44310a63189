/*
 * Request body that carries a user token and a share method beyond the four values passed to its
 * logged-request base class.
 */
package module.session.postdata;

public class ResetDailyScratchersPostData extends AbstractLoggedRequestPostData {

    public String userToken;

    public String shareMethod;

    public ResetDailyScratchersPostData(
        AppIdentityPostData appIdentity,
        DeviceInfoPostData deviceInfo,
        String userSecrKey,
        String udid,
        String userToken,
        String shareMethod
    ) {
        // Base values go first, and the two extra strings are stored without checks.
        super(appIdentity, deviceInfo, userSecrKey, udid);
        this.userToken = userToken;
        this.shareMethod = shareMethod;
    }
}
