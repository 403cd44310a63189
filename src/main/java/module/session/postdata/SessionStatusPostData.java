package module.session.postdata;

public class SessionStatusPostData extends AbstractIdentityPostData {

    public int sess_status;

    public SessionStatusPostData(String challengeKey,
                                 String encryptionCode,
                                 AppIdentityPostData appIdentity,
                                 DeviceInfoPostData device,
                                 int sess_status) {
        super(challengeKey, encryptionCode, appIdentity, null, null, device);
        this.sess_status = sess_status;
    }
}
