// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The WebView of Readium's own layouts.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class R2BasicWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)

open class R2WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs)
