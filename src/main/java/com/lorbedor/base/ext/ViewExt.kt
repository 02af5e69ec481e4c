/*
 * Extension helpers for Android views: RecyclerView set-up around BaseQuickAdapter, debounced
 * clicks, compound drawables on TextView, search-key handling on EditText, and shortcuts for
 * resources and toasts through the application context. initGrid and both initLinear variants go
 * through initRecyclerView, which only notifies a data change when the list already has an adapter
 * and no refresh is asked for. setOnSearchAction joins isSearchAction and handleSearchAction in
 * one editor listener.
 */
package com.lorbedor.base.ext

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorbedor.base.ext.util.CenterGridItemDecoration
import com.lorbedor.base.utils.ColoredTextBuilder
import unnamed.KeyboardHelper
import unnamed.ToastHelper

/**
 * The default 0 means no empty view, and initGrid and initLinear call this without an argument, so
 * they attach none; the layout is inflated with no parent.
 */
fun BaseQuickAdapter<*, *>.addEmptyView(emptyViewId: Int = 0) {
    if (emptyViewId != 0) {
        val view = LayoutInflater.from(context).inflate(emptyViewId, null)
        setEmptyView(view)
    }
}

fun View.click(onClick: (View) -> Unit) {
    // Repeated taps inside the debounce window of ClickUtils are dropped, so onClick runs once per
    // burst.
    ClickUtils.applySingleDebouncing(this) {
        onClick(it)
    }
}

fun color(colorRes: Int): Int {
    return ContextCompat.getColor(Utils.getApp().applicationContext, colorRes)
}

private fun TextView.getDrawableOrNull(drawableResId: Int): Drawable? {
    return if (drawableResId != 0) ContextCompat.getDrawable(context, drawableResId) else null
}

/**
 * A blank or whitespace-only query calls nothing and leaves the keyboard up, yet true is still
 * returned, so the editor action counts as handled.
 */
private fun EditText.handleSearchAction(onSearch: (String) -> Unit): Boolean {
    val query = text.toString().trim()
    if (query.isNotEmpty()) {
        onSearch(query)
        KeyboardHelper.hideKeyboard(this)
    }
    return true
}

fun RecyclerView.initGrid(
    spanCount: Int,
    adapter: BaseQuickAdapter<*, *>,
    spacing: Int = 0
) {
    // If an adapter is already attached, the block is skipped, so a second call ignores spanCount,
    // the new adapter and spacing and just refreshes.
    initRecyclerView {
        this.layoutManager = GridLayoutManager(this.context, spanCount)
        this.adapter = adapter
        adapter.addEmptyView()
        if (spacing > 0) {
            addItemDecoration(
                CenterGridItemDecoration(spanCount, spacing)
            )
        }
    }
}

fun RecyclerView.initLinear(adapter: BaseQuickAdapter<*, *>, orientation: Int = RecyclerView.VERTICAL) {
    initLinear(adapter, orientation, false)
}

fun RecyclerView.initLinear(
    adapter: BaseQuickAdapter<*, *>,
    orientation: Int = RecyclerView.VERTICAL,
    needRefresh: Boolean = false
) {
    // With needRefresh true, the layout manager and adapter are replaced even when an adapter is
    // already set.
    initRecyclerView(needRefresh) {
        this.layoutManager = LinearLayoutManager(this.context, orientation, false)
        this.adapter = adapter
        adapter.addEmptyView()
    }
}

@SuppressLint("NotifyDataSetChanged")
private fun RecyclerView.initRecyclerView(needRefresh: Boolean = false, configuration: (RecyclerView) -> Unit) {
    this.overScrollMode = View.OVER_SCROLL_NEVER
    // For example, calling initLinear twice on the same list with needRefresh false makes the
    // second call only run notifyDataSetChanged on the old adapter.
    if (this.adapter != null && !needRefresh) {
        this.adapter?.notifyDataSetChanged()
    } else {
        this.isNestedScrollingEnabled = false
        //避免item刷新闪烁
        this.itemAnimator = null
        configuration(this)
    }
}

private fun EditText.isSearchAction(actionId: Int, event: KeyEvent?): Boolean {
    // An IME search action matches, as does an Enter key-down event; a null event or an Enter
    // key-up does not.
    return actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event?.run { keyCode == KeyEvent.KEYCODE_ENTER && action == KeyEvent.ACTION_DOWN } == true)
}

fun TextView.setColoredText(block: ColoredTextBuilder.() -> Unit) {
    text = ColoredTextBuilder().apply(block).build()
}

fun TextView.setDrawableBottom(drawableResId: Int) {
    // compoundDrawables holds left, top, right and bottom at indexes 0 to 3, so the other three
    // sides are kept and an id of 0 clears this side.
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], getDrawableOrNull(drawableResId)
    )
}

fun TextView.setDrawableEnd(drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0], compoundDrawables[1], getDrawableOrNull(drawableResId), compoundDrawables[3]
    )
}

fun TextView.setDrawableStart(drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        getDrawableOrNull(drawableResId), compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]
    )
}

fun TextView.setDrawableTop(drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0], getDrawableOrNull(drawableResId), compoundDrawables[2], compoundDrawables[3]
    )
}

fun EditText.setOnSearchAction(onSearch: (query: String) -> Unit) {
    imeOptions = EditorInfo.IME_ACTION_SEARCH
    // Because of the short-circuit, handleSearchAction runs only for a search action; other
    // actions return false and reach the default handling.
    setOnEditorActionListener { _, actionId, event ->
        isSearchAction(actionId, event) && handleSearchAction(onSearch)
    }
}

fun string(@StringRes id: Int): String {
    val context = Utils.getApp().applicationContext
    return context.getString(id)
}

fun string(id: Int, vararg args: String): String {
    val context = Utils.getApp().applicationContext
    return context.getString(id, *args)
}

fun toast(@StringRes stringId: Int) {
    ToastHelper.show(stringId)
}

fun toast(s: CharSequence) {
    ToastHelper.show(s)
}

/**
 * Any text Color.parseColor rejects, such as "not a color", gives Color.TRANSPARENT instead of
 * throwing.
 */
fun String.color(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }
}

/**
 * The same list set-up called with the list as an argument; resetAdapter = true sets it up again
 * even when an adapter is already attached.
 */
fun initLinear(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, resetAdapter: Boolean = false) {
    // The orientation is fixed to vertical here.
    recyclerView.initLinear(adapter, RecyclerView.VERTICAL, resetAdapter)
}
