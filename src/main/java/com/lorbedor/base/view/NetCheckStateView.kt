/*
 * Shows one network-check status in a horizontal row made of a text label, a spinner, a result
 * icon and an arrow. The constructor builds and adds the four children once. setState stores an
 * integer state and a hasResult flag. updateViewState then hides every child and shows only those
 * that the STATE_CONFIG entry for that state asks for. The arrow becomes visible only when
 * hasResult is true and the state is not 0. updateArrow later switches it between a right arrow
 * and a down arrow.
 */
package com.lorbedor.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.lorbedor.base.R
import com.lorbedor.base.ext.string

import unnamed.DensityUtil

class NetCheckStateView : LinearLayout {

    /**
     * Says which children a state shows; iconRes is read only when showIcon is true.
     */
    data class StateConfig(
        val showText: Boolean = false,
        val showProgress: Boolean = false,
        val showIcon: Boolean = false,
        @DrawableRes val iconRes: Int = 0
    )

    private companion object {
        // 0: 等待检测, 1: 检测中, 2: 结果正常, 3: 结果异常
        val STATE_CONFIG = mapOf(
            0 to StateConfig(showText = true),
            1 to StateConfig(showProgress = true),
            2 to StateConfig(
                showIcon = true,
                iconRes = R.mipmap.net_check_normal
            ),
            3 to StateConfig(
                showIcon = true,
                iconRes = R.mipmap.net_check_error
            )
        )
    }

    private val tvState by lazy { TextView(context) }
    private val progressBar by lazy { ProgressBar(context) }
    private val ivState by lazy { ImageView(context) }
    private val ivArrow by lazy { ImageView(context) }

    /**
     * Starts at 0, so the first updateViewState in the constructor shows the waiting text.
     */
    private var currentState = 0
    private var hasResult = false

    /**
     * These are read again on each access, and the pixel size is truncated to an Int.
     */
    private val dp4: Int get() = context.resources.getDimension(R.dimen.dp_4).toInt()
    private val dp12: Int get() = context.resources.getDimension(R.dimen.dp_12).toInt()
    private val dp16: Int get() = context.resources.getDimension(R.dimen.dp_16).toInt()
    private val layoutRtl: Boolean get() = DensityUtil.isLayoutRtl(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // The row therefore starts in the waiting state even if setState is never called.
        setupLayout()
        setupViews()
        updateViewState()
    }

    private fun setupLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp16, 0, dp16, 0)
    }

    private fun setupViews() {
        setupTextView()
        setupProgressBar()
        setupIconView()
        setupArrowView()
        addViews()
    }

    private fun setupTextView() {
        tvState.apply {
            setTextColor(ContextCompat.getColor(context, R.color.color_999999_ffffff))
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            text = string(R.string.network_detection_wait)
        }
    }

    private fun setupProgressBar() {
        progressBar.apply {
            layoutParams = LayoutParams(dp16, dp16)
            indeterminateTintList = ColorStateList
                .valueOf(
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
        }
    }

    private fun setupIconView() {
        ivState.apply {
            layoutParams = LayoutParams(dp16, dp16)
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    private fun setupArrowView() {
        // marginStart places the gap on the leading side of the arrow, so it follows the layout
        // direction.
        ivArrow.layoutParams = ViewGroup.MarginLayoutParams(dp12, dp12).apply {
            marginStart = dp4
        }
    }

    private fun addViews() {
        addView(tvState)
        addView(progressBar)
        addView(ivState)
        addView(ivArrow)
    }

    private fun updateViewState() {
        hideAllViews()
        // For example, setState(2, true) shows the normal icon, marks the arrow INVISIBLE, and
        // then updateArrowVisibility makes it VISIBLE. With hasResult false the arrow stays
        // INVISIBLE, which keeps its 12dp slot.
        val config = STATE_CONFIG[currentState]
        if (config != null) {
            if (config.showText) {
                tvState.visibility = View.VISIBLE
            }
            if (config.showProgress) {
                progressBar.visibility = View.VISIBLE
            }
            if (config.showIcon) {
                ivState.visibility = View.VISIBLE
                ivState.setImageResource(config.iconRes)
                // 为箭头预留位置
                ivArrow.visibility = View.INVISIBLE
            }
        }
        updateArrowVisibility()
    }

    private fun hideAllViews() {
        tvState.visibility = GONE
        progressBar.visibility = GONE
        ivState.visibility = GONE
        ivArrow.visibility = GONE
    }

    private fun updateArrowVisibility() {
        // State 0 never shows the arrow, even when hasResult is true.
        if (!hasResult || currentState == 0) return
        // 结果状态下显示向右箭头
        ivArrow.visibility = View.VISIBLE
        ivArrow.setImageResource(R.mipmap.net_check_arrow_right)
        // Turning the right arrow by 180 degrees makes it point left in RTL layouts.
        ivArrow.rotation = if (layoutRtl) {
            180F
        } else {
            0F
        }
    }

    /**
     * hasResult defaults to false, so calling setState(state) alone clears an earlier result flag
     * and hides the arrow.
     */
    fun setState(
        state: Int,
        hasResult: Boolean = false
    ) {
        this.currentState = state
        this.hasResult = hasResult
        updateViewState()
    }

    /**
     * Only the image and rotation change here, so an arrow that setState hid stays hidden. The
     * down arrow is never rotated because it points the same way in both layout directions.
     */
    fun updateArrow(isExpand: Boolean) {
        ivArrow.setImageResource(
            if (isExpand) R.mipmap.net_check_arrow_down
            else R.mipmap.net_check_arrow_right
        )
        if (isExpand) {
            ivArrow.rotation = 0F
        } else {
            ivArrow.rotation = if (layoutRtl) {
                180F
            } else {
                0F
            }
        }
    }
}
