/*
 * Base payload holding the user key and udid that the identity and logged request payloads
 * inherit.
 */
package module.session.postdata;

public class BasicIdPostData extends AbstractPostData {

	public String userSecrKey;

	public String udid;

	public BasicIdPostData(String userSecrKey, String udid) {
		this.userSecrKey = userSecrKey;
		this.udid = udid;
	}
}
