/*
 * Logged-request data for fetching a wallet. After the superclass constructor runs, the token,
 * source and time stamp are stored in that order through Application$Application.setField, one
 * call per value.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

public class GetWalletPostData extends AbstractLoggedRequestPostData {

    public String userToken;
    public String source;
    /**
     * Kept as a string, so any format of the time stamp is left to the caller.
     */
    public String timeStamp;

    public GetWalletPostData(AppIdentityPostData identityPostData,
                             DeviceInfoPostData deviceInfoPostData,
                             String userSecrKey, String udid,
                             String userToken, String source,
                             String timeStamp) {

        super(identityPostData, deviceInfoPostData, userSecrKey, udid);

        // Fields are assigned through the runtime's reflective accessor.
        try {
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1538432213, userToken);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1917195972, source);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1823272653, timeStamp);
        } catch (Throwable thrown) {
            // If a later call fails, the values stored before it stay on the object, but the
            // constructor throws, so the object never reaches the caller.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
