/*
 * Names the string values for chat kind and call kind, and adds source-only StringDef annotations
 * so lint can check String parameters against these constants.
 */
package com.lorbedor.call.http

import androidx.annotation.StringDef

object BizCallType {
    const val CHAT_TYPE_SINGLE = "SINGLE_CHAT"
    const val CHAT_TYPE_GROUP = "GROUP_CHAT"

    const val CALL_TYPE_VIDEO = "Video"
    const val CALL_TYPE_VOICE = "Voice"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CHAT_TYPE_SINGLE, CHAT_TYPE_GROUP)
    annotation class ChatType

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CALL_TYPE_VIDEO, CALL_TYPE_VOICE)
    annotation class CallType
}
