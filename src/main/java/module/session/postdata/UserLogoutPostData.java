/*
 * Holds a logout request. userSecrKey and udid go to the parent, while the app identity, device
 * info and token are stored in public fields.
 */
package module.session.postdata;

public class UserLogoutPostData extends BasicIdPostData {
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData device;
	public String userToken;

	@SuppressWarnings("WeakerAccess")
	public UserLogoutPostData(String userSecrKey, String udid, AppIdentityPostData applicationIdentity, DeviceInfoPostData deviceInfo, String token) {
		super(userSecrKey, udid);
			this.appIdentity = applicationIdentity;
			this.device = deviceInfo;
			this.userToken = token;
	}
}
