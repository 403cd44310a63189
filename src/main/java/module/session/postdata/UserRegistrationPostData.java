/*
 * Holds a registration request, adding a birth year and gender code to the parent's identity
 * fields.
 */
package module.session.postdata;

import android.text.TextUtils;

class UserRegistrationPostData extends AbstractIdentityPostData {
	public String userBirthYear;
	public int userGender;

	public UserRegistrationPostData(AppIdentityPostData applicationIdentity, DeviceInfoPostData deviceInfo, String email,
									String password, String birthYear, int gender, String userSecrKey, String udid) {
		super(userSecrKey, udid, applicationIdentity, email, password, deviceInfo);

			// the birth year is optional and only sent when present
			if (!TextUtils.isEmpty(birthYear))
				this.userBirthYear = birthYear;

			// userBirthYear keeps its default null when birthYear is null or empty; gender is
			// always stored exactly as passed.
			this.userGender = gender;
	}
}
