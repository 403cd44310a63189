package module.session.postdata;

public class SyndicateUserPostData {

    /** hands back the text it is given */
    static String setStoryID(String text) {
        return text;
    }
}
