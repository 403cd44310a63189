/*
 * Request payload that adds app identity, device details and the deprecated email and password
 * fields to the key and udid held by BasicIdPostData; the constructor sets every field.
 */
package module.session.postdata;

public class AbstractIdentityPostData extends BasicIdPostData {

    public AppIdentityPostData appIdentity;

    @Deprecated
    public String userEmail;

    @Deprecated
    public String userPassword;

    public DeviceInfoPostData device;

    public AbstractIdentityPostData(String userSecrKey, String udid, AppIdentityPostData appIdentity, String userEmail, String userPassword, DeviceInfoPostData device) {
        super(userSecrKey, udid);

        this.appIdentity = appIdentity;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.device = device;
    }
}
