/*
 * Makes a view model its own lifecycle owner, so observers can be bound to it; the registry is
 * resumed at construction and destroyed when the view model is cleared.
 */
package com.lorbedor.call.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleViewModel(application: Application) : AndroidViewModel(application),
    LifecycleOwner {

    private val mLifecycle: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Resuming right away means observers bound to this owner become active at once.
     */
    init {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycle
    }

    override fun onCleared() {
        super.onCleared()
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
