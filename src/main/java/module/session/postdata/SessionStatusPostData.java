/*
 * Request body that holds an integer session status on top of identity fields set through its base
 * constructor.
 */
package module.session.postdata;

public class SessionStatusPostData extends AbstractIdentityPostData {

    public int sess_status;

    public SessionStatusPostData(String userSecrKey,
                                 String udid,
                                 AppIdentityPostData appIdentity,
                                 DeviceInfoPostData device,
                                 int sess_status) {
        // The base constructor's fourth and fifth arguments are always null here, so those base
        // fields stay unset for this request.
        super(userSecrKey, udid, appIdentity, null, null, device);
        this.sess_status = sess_status;
    }
}
