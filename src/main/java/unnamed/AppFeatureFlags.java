/*
 * Holds the enterprise feature switches as static volatile fields, so a value written on one
 * thread is seen by screens reading on another. Nothing here posts events. lastWalletEnable pairs
 * with walletEnable, lastShowTranslate with translateEnabled, and lastShowFileHelper with
 * showFileAssistant.
 */
package unnamed;

/**
 * Feature switches of the current enterprise, set from the boot config and the racing result
 * and read by the screens that show or hide the matching entries. The last* fields hold the
 * value last announced on the event bus, so a change is announced once.
 */
public final class AppFeatureFlags {
    /** Wallet and red packets. */
    public static volatile boolean walletEnable;
    /** Wallet switch as read from the stored boot config. */
    public static volatile boolean walletFlag;
    public static volatile boolean lastWalletEnable;
    /** Message translation. */
    public static volatile boolean translateEnabled;
    public static volatile boolean lastShowTranslate;
    /** The file assistant conversation. */
    public static volatile boolean showFileAssistant;
    public static volatile boolean lastShowFileHelper;
    /** The app update conversation (peer 100002). */
    public static volatile boolean appUpdateEnabled;

    private AppFeatureFlags() {
    }
}
