/*
 * Null-tolerant WebView helpers: one tears a view down, the other returns the last WebView among
 * its parent's children.
 */
package ru.pelraro.android_utils.extension

import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children

fun WebView?.clear() {
    if (this == null) {
        return
    }
    clearHistory()
    onPause()
    removeAllViews()
    destroy()
}

fun WebView?.getCurrentWebViewFromParent(): WebView? {
    return (this?.parent as? ViewGroup)?.children?.filterIsInstance<WebView>()
        ?.lastOrNull() as? WebView
}
