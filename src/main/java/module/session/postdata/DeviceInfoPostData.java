/*
 * Holds a device description in ten public string fields and turns the whole object into a request
 * parameter list. The full constructor runs the superclass constructor first. It then passes each
 * argument in turn to Application$Application.setField, together with this instance and an integer
 * key. getPostData builds its result entirely through Application$Application: it creates two
 * objects, passes this instance to a method on one of them, pairs the returned value with a key
 * string, and hands that pair to the other object, which it returns as the list.
 */
package module.session.postdata;

import actv8.me.tvwalletsdk.Application$Application;

import java.util.List;

import org.apache.http.NameValuePair;

public class DeviceInfoPostData extends AbstractPostData {

    public String device;
    public String platform;
    public String os;
    public String serial;
    public String carrier;
    public String imei;
    public String macAddress;
    public String latit;
    public String longit;
    public String locale;

    /**
     * Sets nothing itself, so every field declared here keeps the Java default of null.
     */
    public DeviceInfoPostData() {
    }

    public DeviceInfoPostData(String device, String platform, String os, String serial, String carrier, String imei,
                              String macAddress, String latit, String longit, String locale) {

        super();

        // Fields are assigned through the runtime's reflective accessor.
        try {
            // Each call resolves the class again rather than reusing it. If any call throws, the
            // arguments after it are never stored and the constructor ends by throwing.
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 2064646995, device);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1595423804, platform);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1034633037, os);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1802867581, serial);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1147036593, carrier);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -1831627423, imei);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -19172926, macAddress);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, -961401817, latit);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1383578944, longit);
            Application$Application.setField(Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")),
                    this, 1256391767, locale);
        } catch (Throwable thrown) {
            // The Throwable comes out unchanged and unwrapped, whether it is checked or not.
            throw rethrow(thrown);
        }
    }

    @Override
    public List<NameValuePair> getPostData() {
        // Both instances come from the same resolved class and the same key, with no arguments;
        // the first one is the object returned at the end.
        Object postData = Application$Application.newInstance(
                Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")), -1822618349, null);
        Object serializer = Application$Application.newInstance(
                Application$Application.resolveClass(SyndicateUserPostData.setStoryID("")), -1822618349, null);
        Object pairClass = Application$Application.resolveClass(SyndicateUserPostData.setStoryID(""));
        String key = SyndicateUserPostData.setStoryID("");
        // The whole object is serialized into a single value.
        Object serialized = Application$Application.invokeMethod(serializer, -1393699208, new Object[]{this});
        Object pair = Application$Application.newInstance(pairClass, -911096223, new Object[]{key, serialized});
        ((Boolean) Application$Application.invokeMethod(postData, 1343906073, new Object[]{pair})).booleanValue();

        // Throws a ClassCastException if the built object is not a List.
        return (List) postData;
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass through
     * without a throws clause. The declared return type lets callers write throw rethrow(...) so
     * the compiler sees the block end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
