package com.lorbedor.call.activityex

/** The call page for a single video call; CallManager.startCallPage picks it. */
class CallSingleVideoActivity : CallExActivity()
