package module.session;

import module.session.objects.RequestFromServerObjectRequest;
import module.session.objects.RestObjectRequest;

/**
 * The session layer that SMCore drives: each call sends one request to the backend and hands its status to the
 * callback; T is the running request, whose result is that status.
 */
public interface SessionInterface<T> {

    enum NetworkTaskType {
        APPLOAD, NEWUSERTASK, LOGINTASK, GETWALLETTASK, CATCHTASK, REGISTERTASK, SAVETOWALLETTASK, CATCHIMPRESSION,
        REQUESTFROMSERVER
    }

    /** What a request is sent with */
    interface NetworkRequestParam {
    }

    class ErrorCode {
        public final int errorCode;
        public final String errorMsg;

        public ErrorCode(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    /** The outcome of a request: its error code (0 on success) and the server's answer, if any */
    class NetworkRequestStatus {
        private final ErrorCode errorCode;
        private final RestObjectRequest answer;

        public NetworkRequestStatus(ErrorCode errorCode, RestObjectRequest answer) {
            this.errorCode = errorCode;
            this.answer = answer;
        }

        public ErrorCode getErrorCode() {
            return errorCode;
        }

        public RestObjectRequest getAnswer() {
            return answer;
        }
    }

    class LoginStatus extends NetworkRequestStatus {
        public LoginStatus(ErrorCode errorCode, RestObjectRequest answer) {
            super(errorCode, answer);
        }
    }

    class WalletUpdateStatus extends NetworkRequestStatus {
        private final String walletType;

        public WalletUpdateStatus(ErrorCode errorCode, RestObjectRequest answer, String walletType) {
            super(errorCode, answer);
            this.walletType = walletType;
        }

        public String getWalletType() {
            return walletType;
        }
    }

    class CatchItemStatus extends NetworkRequestStatus {
        public CatchItemStatus(ErrorCode errorCode, RestObjectRequest answer) {
            super(errorCode, answer);
        }
    }

    class RequestFromServerStatus extends NetworkRequestStatus {
        public RequestFromServerStatus(ErrorCode errorCode, RestObjectRequest answer) {
            super(errorCode, answer);
        }

        public RequestFromServerObjectRequest getRequestFromServerObject() {
            return (RequestFromServerObjectRequest) getAnswer();
        }
    }

    class UserUpdateProfileStatus extends NetworkRequestStatus {
        public UserUpdateProfileStatus(ErrorCode errorCode, RestObjectRequest answer) {
            super(errorCode, answer);
        }
    }

    interface NetworkStatusCallback {
    }

    interface GetServerPathStatusCallback extends NetworkStatusCallback {
        void onServerPath(NetworkRequestStatus status);
    }

    interface NewUserStatusCallback extends NetworkStatusCallback {
        void onNewUser(NetworkRequestStatus status);
    }

    interface LoginStatusCallback extends NetworkStatusCallback {
        void onLogin(LoginStatus status) throws InterruptedException;
    }

    interface GetWalletCallback extends NetworkStatusCallback {
        void onWalletUpdate(WalletUpdateStatus status);
    }

    interface CatchItemCallback extends NetworkStatusCallback {
        void onCatchItem(CatchItemStatus status);
    }

    interface RegistrationStatusCallback extends NetworkStatusCallback {
        void onRegistration(NetworkRequestStatus status);
    }

    interface SaveToWalletCallback extends NetworkStatusCallback {
        void onSaveToWallet(NetworkRequestStatus status);
    }

    interface CatchImpressionCallBack extends NetworkStatusCallback {
        void onCatchImpression(NetworkRequestStatus status);
    }

    interface RequestFromServerCallBack extends NetworkStatusCallback {
        void onRequestFromServerStatus(RequestFromServerStatus status);
    }

    interface UserUpdateProfileStatusCallback extends NetworkStatusCallback {
        void onUserUpdateProfile(UserUpdateProfileStatus status);
    }

    T getServerPath(GetServerPathStatusCallback callback, NetworkRequestParam param);

    T newUser(NewUserStatusCallback callback);

    T login(LoginStatusCallback callback, NetworkRequestParam param);

    T getWallet(GetWalletCallback callback, NetworkRequestParam param);

    T getCatchItem(CatchItemCallback callback, NetworkRequestParam param);

    T registration(RegistrationStatusCallback callback, NetworkRequestParam param);

    T saveToWallet(SaveToWalletCallback callback, NetworkRequestParam param);

    T catchImpression(CatchImpressionCallBack callback, NetworkRequestParam param);

    T requestFromServer(RequestFromServerCallBack callback);
}
