/*
 * Package-private request body that pairs an app identity with device info, both stored unchanged
 * by the constructor.
 */
package module.session.postdata;

class NewUserPostData extends AbstractPostData {

    public AppIdentityPostData appIdentity;

    public DeviceInfoPostData device;

    public NewUserPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device) {
        this.device = device;
        this.appIdentity = appIdentity;
    }
}
