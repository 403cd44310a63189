package module.session.objects;

/**
 * A request that the server asks of this client, with what it requires of the user
 */
public class RequestFromServerObjectRequest extends RestObjectRequest {

    public Requirements requirements;

    public static class Requirements {
        public String reqFieldMessage;
        public String reqFieldType;
        public String reqFieldName;
        public String onUserAppoveMessage;
        public String onUserRejectMessage;
    }
}
