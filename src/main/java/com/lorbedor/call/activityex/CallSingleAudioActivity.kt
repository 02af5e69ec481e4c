package com.lorbedor.call.activityex

/** The call page for a single voice call; CallManager.startCallPage picks it. */
class CallSingleAudioActivity : CallExActivity()
