package module.session.postdata;

public class UserLogoutPostData extends BasicIdPostData {
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData device;
	public String userToken;

	@SuppressWarnings("WeakerAccess")
	public UserLogoutPostData(String appId, String appSecret, AppIdentityPostData applicationIdentity, DeviceInfoPostData deviceInfo, String token) {
		super(appId, appSecret);
			this.appIdentity = applicationIdentity;
			this.device = deviceInfo;
			this.userToken = token;
	}
}
