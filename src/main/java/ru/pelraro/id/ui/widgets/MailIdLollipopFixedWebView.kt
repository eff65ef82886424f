/*
 * A WebView whose three constructors pass the context through unwrap, which returns it unchanged,
 * so each one behaves like the matching WebView constructor.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class MailIdLollipopFixedWebView : WebView {
    constructor(context: Context) : super(unwrap(context))
    constructor(context: Context, attrs: AttributeSet?) : super(unwrap(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(unwrap(context), attrs, defStyleAttr)

    companion object {
        private fun unwrap(context: Context) = context
    }
}
