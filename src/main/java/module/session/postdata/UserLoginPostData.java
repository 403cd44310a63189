/*
 * Holds the fields of a login request in public fields. The shared identity values go to the
 * parent constructor, and this class adds access and login method codes plus five string
 * identifiers.
 */
package module.session.postdata;

public class UserLoginPostData extends AbstractIdentityPostData {
	public String userFBID;
	public String userFBLink;
	public String twToken;
	public String twValue;
	public String twid;
	public int accessBy;
	public int loginMethod;

	@SuppressWarnings("WeakerAccess")
	public UserLoginPostData(AppIdentityPostData applicationIdentity, DeviceInfoPostData deviceInfo, String userSecrKey, String udid,
							 String email, String password, int accessBy, int loginMethod, String fbId, String fbLink,
							 String tw_Token, String tw_Value, String twId
	) {
		super(userSecrKey, udid, applicationIdentity, email, password, deviceInfo);
			this.accessBy = accessBy;
			this.loginMethod = loginMethod;
			// Parameter and field names differ here: fbId fills userFBID, and twId fills twid.
			this.userFBID = fbId;
			this.userFBLink = fbLink;
			this.twToken = tw_Token;
			this.twValue = tw_Value;
			this.twid = twId;
	}
}
