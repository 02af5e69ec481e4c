/*
 * Keeps at most one overlay TextView as shared state in this object. showFloat records the
 * duration and whether the shown member's video is muted, then adds the view once the overlay
 * permission is granted. Later updates change only that state and rewrite the text through
 * refresh, which does nothing while no view is shown. hideFloat removes the view and clears both
 * references, so isShowing turns false and a later showFloat builds a fresh view.
 */
package com.lorbedor.call.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorbedor.base.activity.BaseActivity
import com.lorbedor.call.CallManager
import com.lorbedor.call.R
import com.lorbedor.call.entity.CallMemberExEntity

/**
 * The small floating window of a call whose page was left: shows the call kind and its running
 * time over other apps; a tap brings the call page back. Needs the overlay permission.
 */
object FloatPopHelperEx {

    private var floatView: TextView? = null
    private var windowManager: WindowManager? = null
    private var duringText: String = ""
    private var videoMuted = false

    fun isShowing(): Boolean = floatView != null

    fun showFloat(activity: BaseActivity<*>, during: String, showMember: CallMemberExEntity?) {
        duringText = during
        // A null member counts as not muted, so a video call shows as video.
        videoMuted = showMember != null && showMember.status == CallMemberExEntity.STATUS_MUTE
        // The application context outlives the asking activity, since the window stays after the
        // page closes.
        PermissionUtils.checkFloatPermission(activity, { addView(activity.applicationContext) }, null)
    }

    fun updateFloatPopDuring(timeStr: String) {
        duringText = timeStr
        refresh()
    }

    /** A single video call got connected: the window now tells a running video call. */
    fun updateSingleVideoCallStart() {
        videoMuted = false
        refresh()
    }

    fun updateFloatPopVideoMuted(member: CallMemberExEntity, isMute: Boolean) {
        videoMuted = isMute
        refresh()
    }

    fun hideFloat() {
        // floatView is cleared before removeView so a second hideFloat returns at once; a removal
        // failure is ignored because the view is dropped either way.
        val view = floatView ?: return
        floatView = null
        try {
            windowManager?.removeView(view)
        } catch (ignore: Exception) {
        }
        windowManager = null
    }

    private fun label(): String {
        val kind = StringUtils.getString(
            if (!CallManager.isVideo() || videoMuted) R.string.call_float_voice else R.string.call_float_video
        )
        return if (duringText.isEmpty()) kind else "$kind $duringText"
    }

    private fun refresh() {
        floatView?.text = label()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addView(context: Context) {
        if (floatView != null) {
            refresh()
            return
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Below Android O the older phone window type is used; FLAG_NOT_FOCUSABLE keeps key input
        // with the app underneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.END
        params.y = 200
        val view = TextView(context)
        // 12 dp in pixels; the same value serves as padding, corner radius and drag threshold.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        view.setPadding(pad, pad, pad, pad)
        view.setTextColor(0xFFFFFFFF.toInt())
        view.background = GradientDrawable().apply {
            setColor(0xCC2E7D32.toInt())
            cornerRadius = pad.toFloat()
        }
        view.text = label()
        // Dragging moves the window up and down; a tap without a drag reopens the call page.
        var downY = 0f
        var startY = 0
        var moved = false
        view.setOnTouchListener { v, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = e.rawY
                    startY = params.y
                    moved = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = (e.rawY - downY).toInt()
                    // Once the finger moves more than pad pixels the touch becomes a drag until it
                    // ends; e.g. with pad 36, a 20 px wobble still counts as a tap.
                    if (Math.abs(dy) > pad) moved = true
                    if (moved) {
                        params.y = startY + dy
                        wm.updateViewLayout(v, params)
                    }
                }

                MotionEvent.ACTION_UP -> if (!moved) {
                    hideFloat()
                    CallManager.startCallPage()
                }
            }
            true
        }
        wm.addView(view, params)
        windowManager = wm
        floatView = view
    }
}
