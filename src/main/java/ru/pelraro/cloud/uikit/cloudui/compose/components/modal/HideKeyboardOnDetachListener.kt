/*
 * A window attach listener that does nothing on attach and hides the soft keyboard through the
 * given view each time its window detaches.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.SoftwareKeyboardControllerCompat

class HideKeyboardOnDetachListener(private val view: View): ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
        // Nothing to do on attach
    }

    override fun onWindowDetached() {
        SoftwareKeyboardControllerCompat(view).hide()
    }

}
