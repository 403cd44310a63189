/*
 * Request data for a logged-in call that carries a user token plus limit and offset, all kept as
 * strings. The superclass takes identity, device, secret key and udid first. The three values are
 * then stored one by one through Application$Application.setField.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

public class GetCatchHistoryPostData extends AbstractLoggedRequestPostData {

    public String userToken;
    /**
     * Both are strings, so no numeric range or sign is checked here.
     */
    public String limit, offset;

    public GetCatchHistoryPostData(AppIdentityPostData identityPostData,
                                   DeviceInfoPostData deviceInfoPostData,
                                   String userSecrKey, String udid,
                                   String userToken, String limit, String offset) {

        super(identityPostData, deviceInfoPostData, userSecrKey, udid);

        // Fields are assigned through the runtime's reflective accessor.
        try {
            // The key passed for userToken here is the same one used for userToken in the profile,
            // wallet and insert request classes.
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1538432213, userToken);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 946768804, limit);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -14180, offset);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
