/*
 * Routes the red-packet action to one of two screens, named by class, through ActivityRouter, and
 * launches it from the top activity when there is one. The singleton holds one SettingHandler with
 * no state of its own; callers fetch it and call updateSetting with the pay-password check's
 * answer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Follow-up of the chat's red-packet menu once the wallet pay-password check has answered: with a
 * pay password set, the send-envelope screen opens for the chat; without one, the screen that sets
 * the pay password opens first.
 */
public final class ChatSettingManager {

    /** Envelope form kinds understood by the send-envelope screen: 1 single chat, 2 group. */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    /** SettingPswActivity page mode that starts setting a new pay password. */
    private static final int PSW_MODE_SET = 0;

    /**
     * Screens are addressed by fully qualified class name and passed to
     * ActivityRouter.createIntent.
     */
    private static final String ENVELOPE_SEND = "com.lorbedor.redpack.activity.EnvelopeSendActivity";
    private static final String SETTING_PSW = "com.lorbedor.redpack.activity.SettingPswActivity";

    private static final ChatSettingManager INSTANCE = new ChatSettingManager();

    private final SettingHandler settingHandler = new SettingHandler();

    private ChatSettingManager() {
    }

    public static ChatSettingManager getInstance() {
        return INSTANCE;
    }

    public SettingHandler getSettingHandler() {
        return settingHandler;
    }

    public static final class SettingHandler {

        /**
         * @param type        TYPE_SINGLE or TYPE_GROUP
         * @param hasPassword whether the wallet already has a pay password
         * @param chatId      the chat the envelope is sent to
         * @param memberCount the group's member count as text ("" when hidden); unused for singles
         */
        public void updateSetting(int type, boolean hasPassword, String chatId, String memberCount) {
            Intent intent;
            if (hasPassword) {
                intent = ActivityRouter.createIntent(ENVELOPE_SEND);
                // The extras go under these exact keys; the target screen gets nothing else from
                // this call.
                intent.putExtra("type", type);
                intent.putExtra("chatId", chatId);
                intent.putExtra("memberCount", memberCount);
            } else {
                intent = ActivityRouter.createIntent(SETTING_PSW);
                // A new pay password is to be set: mode PSW_MODE_SET with an empty strPsw, so no
                // existing password is passed along.
                intent.putExtra("pageType", PSW_MODE_SET);
                intent.putExtra("strPsw", "");
            }
            // Prefers the top activity so the new screen stacks in the current task; with none,
            // the application context is used.
            Activity top = ActivityUtils.getTopActivity();
            Context context = top != null ? top : Utils.getApp();
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
