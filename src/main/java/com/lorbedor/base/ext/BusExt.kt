package com.lorbedor.base.ext

import androidx.lifecycle.LifecycleOwner
import unnamed.LiveEventBus

/**
 * 用于监听 LiveEventBus 中的事件
 *
 * @param key 消息通道Key,不能重复，收发双方保持消息通道Key一至
 * @param onEvent 消息处理方法
 *
 */
inline fun <reified T> LifecycleOwner.observeEvent(key: String, noinline onEvent: (T) -> Unit) {
    // Null events are dropped, so onEvent never receives null; delivery follows this owner's
    // lifecycle.
    LiveEventBus.get()
        .with(key, T::class.java)
        .observe(this) { event ->
            if (event != null) { onEvent(event) }
        }
}

/**
 * 用于发送 LiveEventBus 中的消息
 *
 * @param key 消息通道Key,不能重复，收发双方保持消息通道Key一至
 * @param value 消息内容
 *
 */
inline fun <reified T> postEvent(key: String, value: T) {
    // postValue may deliver asynchronously; the sender must use the same key and type as the
    // observer.
    LiveEventBus.get()
        .with(key, T::class.java)
        .postValue(value)
}
