package unnamed;

/**
 * Registered through SdkManager.addAnnouncementListener and held by ImClientManager, which hands
 * it back from getAnnouncementListener. The first commit registers no implementation and calls no
 * method on it, so it declares none.
 */
public interface AnnouncementListener {
}
