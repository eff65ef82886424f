package app.browser.support

import android.annotation.SuppressLint
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface

internal fun WebView.evaluateJs(js: String) {
	// When evaluateJavascript throws, the script is run again through a javascript: URL, and its
	// result is lost.
	try {
		evaluateJavascript(js, null)
	} catch (e: Exception) {
		loadUrl("javascript:$js")
	}
}

/**
 * Lint is suppressed because the interface object and its name come from JavascriptInterface rather than a literal
 * class.
 */
@SuppressLint("JavascriptInterface")
internal fun WebView.addJavascriptInterface(jsInterface: JavascriptInterface) {
	addJavascriptInterface(jsInterface.bridge, jsInterface.name)
}
