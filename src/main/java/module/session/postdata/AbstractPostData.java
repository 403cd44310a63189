package module.session.postdata;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import module.session.SessionInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * What a request sends: the object serialised as one JSON value
 */
public abstract class AbstractPostData implements SessionInterface.NetworkRequestParam {

    public List<NameValuePair> getPostData() {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        result.add(new BasicNameValuePair(SyndicateUserPostData.setStoryID(""), new Gson().toJson(this)));
        return result;
    }

    public static AbstractPostData appLoad(AppIdentityPostData appIdentity, DeviceInfoPostData deviceInfo) {
        return new AppLoadPostData(appIdentity, deviceInfo);
    }

    public static AbstractPostData newUser(AppIdentityPostData appIdentity, DeviceInfoPostData device) {
        return new NewUserPostData(appIdentity, device);
    }

    public static AbstractPostData registration(AppIdentityPostData appIdentity, DeviceInfoPostData device, String email,
                                                String password, String birthYear, int gender, String userSecrKey, String udid) {
        return new UserRegistrationPostData(appIdentity, device, email, password, birthYear, gender, userSecrKey, udid);
    }
}
