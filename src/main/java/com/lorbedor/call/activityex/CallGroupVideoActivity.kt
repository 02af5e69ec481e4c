package com.lorbedor.call.activityex

/** The call page for a group video call; CallManager.startCallPage picks it. */
class CallGroupVideoActivity : CallExActivity()
