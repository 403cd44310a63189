/*
 * Logged request payload for a beacon-triggered promotion, adding trigger type, value, mode and
 * function, the beacon UID and a user token to the inherited fields.
 */
package module.session.postdata;

public class BeaconPromotionPostData_new extends AbstractLoggedRequestPostData {

	public CatchPromotionPostData_new.TriggerType trigger_type;

    public String trigger_val;

    public String beaconUID;

    public String trigger_func;
    
    public CatchPromotionPostData_new.TriggerMode mode;
    
    public String userToken;
    
	/**
	 * Mode is passed before beaconUID, and key and udid come last, after the promotion fields.
	 */
	public BeaconPromotionPostData_new(AppIdentityPostData appIdentity, DeviceInfoPostData device, CatchPromotionPostData_new.TriggerType trigger_type, String trigger_val, CatchPromotionPostData_new.TriggerMode mode,  String beaconUID, String trigger_func, String userToken, String userSecrKey, String udid) {
		super(appIdentity, device, userSecrKey, udid);
		this.trigger_type = trigger_type;
		this.trigger_val = trigger_val;
		this.beaconUID = beaconUID;
		this.trigger_func = trigger_func;
		this.userToken = userToken;
		this.mode = mode;

	}

}
