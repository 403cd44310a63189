/*
 * Holds the app-load response as plain public fields: app version, URLs, share texts, device
 * details, touch limits and flags, an asset map, an alert message, a feed and a touch-catch
 * setting. Callers read the fields straight off the object, and the only logic is one boolean
 * accessor. Top-level fields carry Gson's Expose annotation, but the fields of the three nested
 * types do not.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class AppLoadObjectRequest  extends RestObjectRequest {
    @Expose
    public String message;

    @Expose
    public String locMessage;

    @Expose
    public String appVersion;

    @Expose
    public String apiUrl;

    @Expose
    public String contactUs;

    @Expose
    public String termsUrl;

    @Expose
    public String device;

    @Expose
    public String os;

    @Expose
    public String location;

    @Expose
    public String userIP;

    @Expose
    public long autoModeDuration;

    @Expose
    public TouchCatch touchCatch;

    @Expose
    public int touchLimitPerDay;

    @Expose
    public String rules;

    @Expose
    public String prizesUrl;

    @Expose
    public String privacyUrl;

    @Expose
    public String gameScheduleUrl;

    @Expose
    public String scheduleUrl;

    @Expose
    public int scratcherShareAddAmount;

    @Expose
    public int emailVerificationTimeout;

    @Expose
    public String winnersListUrl;

    @Expose
    public String mobiiMallUrl;

    @Expose
    public String entertainmentUrl;

    @Expose
    public String mobiiChatUrl;

    @Expose
    public String facebookShareMsg;

    @Expose
    public String twitterShareMsg;

    @Expose
    public String videoUrl;

    @Expose
    public HashMap<String, String> assets;

    @Expose
    public boolean dailyScratchersEnabled;

    /**
     * Returns the public field unchanged, so reading the field directly gives the same value; it
     * is false when the flag was never set.
     */
    public boolean isDailyScratchersEnabled() {
        return dailyScratchersEnabled;
    }

    @Expose
    public boolean appDisabled;

    @Expose
    public appAlertMessage appAlertMessage;

    @Expose
    public boolean isSyndicated;
  
    @Expose
    public String namespaceId;

    @Expose
    public int triggerTTL;

    @Expose
    public MobiiFeed mobiiFeed;

    /**
     * Non-static inner class, so each instance is tied to an enclosing AppLoadObjectRequest, and
     * building one by hand needs that outer object.
     */
    public class MobiiFeed {

        public List<StoryObject> feedData;

        public long lastUpdated;
    }

    public  class appAlertMessage {

        public String title;
        public String body;
        public String buttonText;
        public String upgradeLinkAndroid;
    }


    /**
     * Static nested, unlike the other two nested types, so it can be created without an outer
     * request.
     */
    public static class  TouchCatch{
        public String touchType;

        public String touchValue;

        public List<String> touchValues;

        public long lastUpdated;
    }
}
