/*
 * Logged-request data that carries a user token, promotion, campaign, media target and media
 * identifiers, a trigger value and a trigger type. The superclass constructor runs first with
 * identity, device, secret key and udid. Seven setField calls on Application$Application then
 * store the values in parameter order. Any failure is rethrown unchanged and ends construction.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

public class InsertToWalletPostData_new extends AbstractLoggedRequestPostData {

    public String userToken, promotionID, campaignID, mediaTargetID, mediaID, trigger_val;
    /**
     * Unlike the other fields, this is not a string but the nested TriggerType of
     * CatchPromotionPostData_new, and it is passed to setField as that object.
     */
    public CatchPromotionPostData_new.TriggerType trigger_type;

    public InsertToWalletPostData_new(AppIdentityPostData identityPostData,
                                      DeviceInfoPostData deviceInfoPostData,
                                      String userSecrKey, String udid, String userToken,
                                      String promotionID, String campaignID, String mediaTargetID,
                                      String mediaID, String trigger_val,
                                      CatchPromotionPostData_new.TriggerType trigger_type) {

        super(identityPostData, deviceInfoPostData, userSecrKey, udid);

        // Fields are assigned through the runtime's reflective accessor.
        try {
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1538432213, userToken);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 412435227, promotionID);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 937110836, campaignID);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1904200151, mediaTargetID);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1235109848, mediaID);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1533390057, trigger_val);
            // Stored last, so if any earlier call throws, this value is never set.
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1083224608, trigger_type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
