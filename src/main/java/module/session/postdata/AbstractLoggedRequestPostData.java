/*
 * Abstract base for requests that carry app identity and device details alongside the key and udid
 * from BasicIdPostData; subclasses pass these through its constructor.
 */
package module.session.postdata;

public abstract class AbstractLoggedRequestPostData extends BasicIdPostData {

    public AppIdentityPostData appIdentity;

    public DeviceInfoPostData device;

    public AbstractLoggedRequestPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, String userSecrKey, String udid) {
        super(userSecrKey, udid);

        this.appIdentity = appIdentity;
        this.device = device;
    }
}
