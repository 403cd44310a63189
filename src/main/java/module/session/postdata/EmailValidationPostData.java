/*
 * Extends the identity post data with a user email. It passes null for two of the superclass
 * constructor's six arguments, then stores the email through Application$Application.setField.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

public class EmailValidationPostData extends AbstractIdentityPostData {

    /**
     * Package-private, unlike the public fields of the other request classes here.
     */
    String userEmail;

    public EmailValidationPostData(String userSecrKey, String udid, AppIdentityPostData appIdentity, DeviceInfoPostData deviceInfoPostData, String userEmail) {

        super(userSecrKey, udid, appIdentity, null, null, deviceInfoPostData);

        // The field is assigned through the runtime's reflective accessor.
        try {
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1177608754, userEmail);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so the object under construction never
            // reaches the caller.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
