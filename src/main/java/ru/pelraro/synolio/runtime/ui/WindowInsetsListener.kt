package ru.pelraro.synolio.runtime.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Runs [onChanged] whenever the insets dispatched to the view differ from the last ones; the view
 * still applies them as it would without a listener.
 */
internal class WindowInsetsListener(private val onChanged: () -> Unit) : OnApplyWindowInsetsListener {

    private var lastInsets: WindowInsetsCompat? = null

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets != lastInsets) {
            lastInsets = insets
            onChanged()
        }
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
