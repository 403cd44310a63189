package module.session.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import me.actv8.core.classes.User;
import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.objects.AppLoadObjectRequest;
import module.session.objects.CatchItemObjectRequest;
import module.session.objects.GetWalletObjectRequest;
import module.session.objects.RequestFromServerObjectRequest;
import module.session.objects.RestObjectRequest;
import module.session.objects.UserObjectRequest;
import module.session.postdata.AbstractPostData;
import module.session.postdata.AppIdentityPostData;
import module.session.postdata.BasicIdPostData;
import module.session.postdata.DeviceInfoPostData;

import org.apache.http.NameValuePair;

/**
 * Sends each session call to the backend: the request's post data, form-encoded, answered in JSON
 */
public class SessionManager implements SessionInterface<SessionManager.NetworkAsyncTask> {

    private static final String TAG = SessionManager.class.getSimpleName();

    /** error code of a request that got no answer */
    public static final int NO_ANSWER = -1;

    private static String serverUrl;

    private String apiUrl;
    private AppIdentityPostData appIdentity;
    private DeviceInfoPostData device;
    private User user;

    /**
     * The host sets where the backend is; calls go there until the app load answer names the api's address
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * What the requests that this session builds itself (new user, request from server) are sent with
     */
    public void setIdentity(AppIdentityPostData appIdentity, DeviceInfoPostData device, User user) {
        this.appIdentity = appIdentity;
        this.device = device;
        this.user = user;
    }

    interface StatusFactory {
        NetworkRequestStatus create(ErrorCode errorCode, RestObjectRequest answer);
    }

    interface Delivery {
        void deliver(NetworkRequestStatus status) throws Exception;
    }

    /**
     * One request to the backend; its result is the status handed to the callback
     */
    public static class NetworkAsyncTask extends AsyncTask<Void, Void, NetworkRequestStatus> {
        private final String url;
        private final NetworkRequestParam param;
        private final Class<? extends RestObjectRequest> answerType;
        private final StatusFactory statusFactory;
        private final Delivery delivery;

        NetworkAsyncTask(String url, NetworkRequestParam param, Class<? extends RestObjectRequest> answerType,
                         StatusFactory statusFactory, Delivery delivery) {
            this.url = url;
            this.param = param;
            this.answerType = answerType;
            this.statusFactory = statusFactory;
            this.delivery = delivery;
        }

        @Override
        protected NetworkRequestStatus doInBackground(Void... voids) {
            NetworkRequestStatus status;
            try {
                RestObjectRequest answer = new Gson().fromJson(post(url, ((AbstractPostData) param).getPostData()), answerType);
                status = statusFactory.create(new ErrorCode(answer.error, answer.errorMessage), answer);
            } catch (Exception e) {
                CLog.e(TAG, Log.getStackTraceString(e));
                status = statusFactory.create(new ErrorCode(NO_ANSWER, e.toString()), null);
            }
            try {
                delivery.deliver(status);
            } catch (Exception e) {
                CLog.e(TAG, Log.getStackTraceString(e));
            }
            return status;
        }
    }

    static String post(String url, Iterable<NameValuePair> pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; )
                    answer.write(buffer, 0, read);
                return answer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private NetworkAsyncTask send(String call, NetworkRequestParam param, Class<? extends RestObjectRequest> answerType,
                                  StatusFactory statusFactory, Delivery delivery) {
        String base = apiUrl != null ? apiUrl : serverUrl;
        NetworkAsyncTask task = new NetworkAsyncTask(base + '/' + call, param, answerType, statusFactory, delivery);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    @Override
    public NetworkAsyncTask getServerPath(final GetServerPathStatusCallback callback, NetworkRequestParam param) {
        return send("appload", param, AppLoadObjectRequest.class, NetworkRequestStatus::new, new Delivery() {
            @Override
            public void deliver(NetworkRequestStatus status) {
                if (status.getErrorCode().errorCode == 0)
                    apiUrl = ((AppLoadObjectRequest) status.getAnswer()).apiUrl;
                callback.onServerPath(status);
            }
        });
    }

    @Override
    public NetworkAsyncTask newUser(NewUserStatusCallback callback) {
        return send("newuser", AbstractPostData.newUser(appIdentity, device), UserObjectRequest.class,
                NetworkRequestStatus::new, callback::onNewUser);
    }

    @Override
    public NetworkAsyncTask login(LoginStatusCallback callback, NetworkRequestParam param) {
        return send("login", param, UserObjectRequest.class, LoginStatus::new,
                status -> callback.onLogin((LoginStatus) status));
    }

    @Override
    public NetworkAsyncTask getWallet(GetWalletCallback callback, NetworkRequestParam param) {
        return send("wallet", param, GetWalletObjectRequest.class,
                (errorCode, answer) -> new WalletUpdateStatus(errorCode, answer, null),
                status -> callback.onWalletUpdate((WalletUpdateStatus) status));
    }

    @Override
    public NetworkAsyncTask getCatchItem(CatchItemCallback callback, NetworkRequestParam param) {
        return send("catch", param, CatchItemObjectRequest.class, CatchItemStatus::new,
                status -> callback.onCatchItem((CatchItemStatus) status));
    }

    @Override
    public NetworkAsyncTask registration(RegistrationStatusCallback callback, NetworkRequestParam param) {
        return send("register", param, RestObjectRequest.class, NetworkRequestStatus::new, callback::onRegistration);
    }

    @Override
    public NetworkAsyncTask saveToWallet(SaveToWalletCallback callback, NetworkRequestParam param) {
        return send("savetowallet", param, RestObjectRequest.class, NetworkRequestStatus::new, callback::onSaveToWallet);
    }

    @Override
    public NetworkAsyncTask catchImpression(CatchImpressionCallBack callback, NetworkRequestParam param) {
        return send("impression", param, RestObjectRequest.class, NetworkRequestStatus::new, callback::onCatchImpression);
    }

    @Override
    public NetworkAsyncTask requestFromServer(RequestFromServerCallBack callback) {
        return send("requestfromserver", new BasicIdPostData(user.getSecrKey(), user.udid), RequestFromServerObjectRequest.class,
                RequestFromServerStatus::new, status -> callback.onRequestFromServerStatus((RequestFromServerStatus) status));
    }
}
