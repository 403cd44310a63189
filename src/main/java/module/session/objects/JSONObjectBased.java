package module.session.objects;

public class JSONObjectBased {

    /** hands back the text it is given */
    public static String toString(String text) {
        return text;
    }
}
