package module.session.objects;

/**
 * The answer to a new user (its secret key) or a login (its session token)
 */
public class UserObjectRequest extends RestObjectRequest {
    public String userSecrKey;
    public String userToken;
}
