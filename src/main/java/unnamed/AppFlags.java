/*
 * Holds one build switch, volatile so a write at startup is seen on every thread; it starts false.
 */
package unnamed;

/**
 * Switches of this build of the app. googlePushEnabled: the build carries Google's push service
 * (FCM), so the push token is fetched from it and reported to the server after login; off in
 * builds without Google services.
 */
public final class AppFlags {

    public static volatile boolean googlePushEnabled;

    private AppFlags() {
    }
}
