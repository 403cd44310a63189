/*
 * The superclass constructor stores identity, device, secret key and udid, and then the user token
 * is stored through Application$Application.setField.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

public class GetUserProfilePostData extends AbstractLoggedRequestPostData {

    public String userToken;

    public GetUserProfilePostData(AppIdentityPostData identityPostData,
                                  DeviceInfoPostData deviceInfoPostData,
                                  String userSecrKey, String udid,
                                  String userToken) {

        super(identityPostData, deviceInfoPostData, userSecrKey, udid);

        // The field is assigned through the runtime's reflective accessor.
        try {
            // A throw here leaves userToken unset and makes the constructor fail, so no half-built
            // instance reaches the caller.
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1538432213, userToken);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
