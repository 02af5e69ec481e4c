/*
 * Each helper returns its receiver unchanged; the MutableStateFlow variant is typed as StateFlow,
 * so callers get a read-only view of the same object.
 */
package com.lorbedor.call.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

fun <T> LiveData<T>.hide(): LiveData<T> {
    return this
}

fun <T> Flow<T>.hide(): Flow<T> {
    return this
}

fun <T> MutableStateFlow<T>.hide(): StateFlow<T> {
    return this
}
