package module.session.objects;

/**
 * A story of the app load's feed
 */
public class StoryObject {
}
