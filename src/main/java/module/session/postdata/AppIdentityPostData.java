/*
 * Describes the calling app and SDK, and packs itself as a single form parameter whose value is
 * its own Gson JSON.
 */
package module.session.postdata;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppIdentityPostData extends AbstractPostData {

    @SerializedName("sdkOwner") public String sdkOwner;
    @SerializedName("appVersion") public String appVersion;
    @SerializedName("sdkVersion") public String sdkVersion;
    @SerializedName("buildType") public String buildType;
    @SerializedName("apiKey") public String apiKey;

    /**
     * No-argument constructor leaves all five fields null; Gson omits null fields by default, so
     * they drop out of the JSON.
     */
    public AppIdentityPostData() {
    }

    public AppIdentityPostData(String sdkOwner, String appVersion, String sdkVersion, String buildType, String apiKey) {
        this.sdkOwner = sdkOwner;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.buildType = buildType;
        this.apiKey = apiKey;
    }

    @Override
    public List<NameValuePair> getPostData() {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        Gson gson = new Gson();

        String json = gson.toJson(this);
        result.add(new BasicNameValuePair(SyndicateUserPostData.setStoryID(""), json));

        return result;
    }
}
