/*
 * Collects text in one shared SpannableStringBuilder and colors each appended piece with its own
 * color resource, read through the application context. append returns the builder so calls chain,
 * and build returns that same live builder, not a copy.
 */
package com.lorbedor.base.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils

/**
 * 拼接带颜色的文字
 */
class ColoredTextBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: String, @ColorRes colorRes: Int): ColoredTextBuilder {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this color from spreading onto text appended later at
        // either edge of the range.
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(Utils.getApp().applicationContext, colorRes)
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    fun build(): SpannableStringBuilder = builder
}
