/*
 * A WebView subclass that passes the platform webViewStyle as its default style attribute.
 */
package ru.pelraro.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class ObservableWebView : WebView {

    companion object {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.webViewStyle)
}
