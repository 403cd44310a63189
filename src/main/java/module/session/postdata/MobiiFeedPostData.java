/*
 * Holds the fields of a feed request: app identity, device info, a page number and a timestamp.
 */
package module.session.postdata;

public class MobiiFeedPostData extends AbstractPostData {

    public AppIdentityPostData appIdentity;

    public DeviceInfoPostData deviceInfo;

    public int page;

    public long timestamp;

    /**
     * Stores each argument as given, with no null or range checks on page or timestamp.
     */
    public MobiiFeedPostData(
        AppIdentityPostData appIdentity,
        DeviceInfoPostData deviceInfo,
        int page,
        long timestamp
    ) {
        this.appIdentity = appIdentity;
        this.deviceInfo = deviceInfo;
        this.page = page;
        this.timestamp = timestamp;
    }
}
