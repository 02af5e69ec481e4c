/*
 * Wraps the blankj PermissionUtils so callers pass plain lambdas instead of SimpleCallback
 * objects. checkFloatPermission asks only when checkFloatPermissionNoRequest reports the overlay
 * permission missing, and requestCallPermission asks for camera and microphone in one request.
 */
package com.lorbedor.call.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Permissions a call needs: camera and microphone before a call page opens, and the overlay
 * ("draw over other apps") permission for the incoming-call pop and the floating call window.
 */
object PermissionUtils {

    /**
     * True when the app may draw over other apps; never asks.
     */
    fun checkFloatPermissionNoRequest(context: Context?): Boolean {
        // Before Android M the overlay permission needs no runtime grant; from M on, a null
        // context counts as not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return context != null && Settings.canDrawOverlays(context)
    }

    /**
     * Runs onGranted at once when the overlay permission is held, otherwise opens the system
     * setting and runs onGranted or onDenied with the outcome.
     */
    fun checkFloatPermission(activity: Activity?, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) {
        // A null activity fails this check, so the system setting is requested anyway.
        if (checkFloatPermissionNoRequest(activity)) {
            onGranted?.invoke()
            return
        }
        // Fully qualified because this object shares the blankj class's simple name.
        com.blankj.utilcode.util.PermissionUtils.requestDrawOverlays(
            object : com.blankj.utilcode.util.PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    onGranted?.invoke()
                }

                override fun onDenied() {
                    onDenied?.invoke()
                }
            })
    }

    /**
     * Asks for the camera and the microphone; onGranted runs only when both are granted.
     */
    fun requestCallPermission(onGranted: () -> Unit, onDenied: (() -> Unit)? = null) {
        com.blankj.utilcode.util.PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .callback(object : com.blankj.utilcode.util.PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    onGranted.invoke()
                }

                override fun onDenied() {
                    onDenied?.invoke()
                }
            })
            .request()
    }
}
