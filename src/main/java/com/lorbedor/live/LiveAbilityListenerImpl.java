package com.lorbedor.live;

import unnamed.LiveAbilityManager;

/**
 * The app's live video listener that the main screen binds to the SDK. No live video event is
 * defined by the SDK yet, so it only marks the app as ready for one.
 */
public class LiveAbilityListenerImpl implements LiveAbilityManager.LiveAbilityListener {
}
