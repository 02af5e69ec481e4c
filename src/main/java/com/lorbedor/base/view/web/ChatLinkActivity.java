/*
 * Two starters fill an intent for this screen with the link's extras under fixed keys and launch
 * it. The link-bar starter also carries the title, the tag icon and the tag id, while the message
 * starter carries only the message's fp.
 */
package com.lorbedor.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Web page opened from a chat: a link of the chat's link bar (with its name as the title) or a
 * link tapped in a message. It is the web screen with the chat's extras: the link's tag id and
 * icon, or the fp of the message the link came from.
 */
public class ChatLinkActivity extends WebViewActivity {

    /**
     * Opens a link of the link bar.
     *
     * @param type 1 loads content as a URL, any other value as HTML
     */
    public static void startLink(Context context, int type, String url, String name, String icon, String tagId) {
        Intent intent = new Intent(context, ChatLinkActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", url);
        intent.putExtra("title", name);
        intent.putExtra("tagIcon", icon);
        intent.putExtra("tagId", tagId);
        start(context, intent);
    }

    /**
     * Opens a link tapped in a message; the page title follows the page.
     */
    public static void startFromMsg(Context context, int type, String url, String msgFp) {
        Intent intent = new Intent(context, ChatLinkActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", url);
        intent.putExtra("msgFp", msgFp);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws. When the context is an activity, the
        // new screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
