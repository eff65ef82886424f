/*
 * Declares a receiver that exposes a FragmentManager and gets an onDismiss callback.
 */
package sdkui

import androidx.fragment.app.FragmentManager

internal interface FragmentHandler {
    val fragmentManager: FragmentManager

    fun onDismiss()
}
