package com.lorbedor.base.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorbedor.base.R

/**
 * 加载网络图片
 *
 * @param any url地址
 * @param placeholder 占位图id
 * @param error 错误图id
 */
fun ImageView.load(any: Any?, placeholder: Int = 0, error: Int = 0) =
    Glide.with(this)
        .load(any)
        .placeholder(placeholder)
        .error(error)
        .into(this)

/**
 * 加载网络图片头像图片
 *
 * @param any url地址
 */
fun ImageView.loadAvatar(any: Any?) =
    load(any, R.drawable.placeholder_default, R.drawable.placeholder_default)
