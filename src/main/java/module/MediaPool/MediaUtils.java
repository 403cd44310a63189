/*
 * Returns null for null input or a zero integer result, returns uri as is when its first-character
 * result is 'h', and otherwise builds a string from a static value and uri.
 */
package module.MediaPool;

import actv8.me.tvwalletsdk.Application$Application;

public class MediaUtils {

	private MediaUtils() {

	}

	public static String getMediaServerUrl(String uri) {
		if (uri != null && ((Integer) Application$Application.invokeMethod(uri, -1926018150, null)).intValue() != 0) {
			if (((Character) Application$Application.invokeMethod(uri, -318299889, new Object[] { Integer.valueOf(0) }))
					.charValue() == 'h') {
				return uri;
			} else {
				Object sb = Application$Application.newInstance(
						Application$Application.findClass(AbstractResource.decrypt("")), -1822618349, null);
				Object ss = Application$Application.getStaticField(
						Application$Application.findClass(AbstractResource.decrypt("")), -1754031280);
				// The same method id is applied to ss and then to uri, so ss comes before uri in
				// the built result.
				sb = Application$Application.invokeMethod(sb, 2045855126, new Object[] { ss });
				sb = Application$Application.invokeMethod(sb, 2045855126, new Object[] { uri });
				return (String) Application$Application.invokeMethod(sb, -96650774, null);
			}
		}
		return null;
	}
}
