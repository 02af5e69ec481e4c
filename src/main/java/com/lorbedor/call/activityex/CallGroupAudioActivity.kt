package com.lorbedor.call.activityex

/** The call page for a group voice call; CallManager.startCallPage picks it. */
class CallGroupAudioActivity : CallExActivity()
