package com.vk.superapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import com.vk.superapp.utils.NestedTouchHandler
import com.vk.superapp.utils.WebViewNestedScrollHandler

/**
 * A WebView that takes part in its parent's nested scrolling: vertical drags go through
 * [WebViewNestedScrollHandler] (the View's own nested-scrolling calls) before the page gets them.
 */
open class VkNestedVerticalWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs), NestedScrollingChild {

    private val touchHandler: NestedTouchHandler = WebViewNestedScrollHandler(this, this)

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        touchHandler.handleTouch(event) { super.onTouchEvent(it) }
}
