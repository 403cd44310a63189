package module.session.objects;

/**
 * A server answer: error is 0 on success, else the error and its message
 */
public class RestObjectRequest {
    public int error;
    public String errorMessage;
}
