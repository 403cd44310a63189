package module.session.postdata;

/**
 * What a catch request names: the kind of trigger, and whether the app was in the foreground
 */
public class CatchPromotionPostData_new {

    public enum TriggerType {
        BEACON, CODE
    }

    public enum TriggerMode {
        FOREGROUND, BACKGROUND
    }
}
