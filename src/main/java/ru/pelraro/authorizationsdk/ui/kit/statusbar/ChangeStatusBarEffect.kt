/*
 * Acts as the cleanup result of a DisposableEffect: on dispose, if restoreOnDispose is set, it
 * calls the helper's restore methods for the status and navigation bars.
 */
package ru.pelraro.authorizationsdk.ui.kit.statusbar

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import ui.systembars.SystemBarsHelper
import ru.pelraro.android_utils.extension.findActivity

class ChangeStatusBarEffect(
    private val restoreOnDispose: Boolean,
    private val context: Context,
    private val navBarHelper: SystemBarsHelper
) : DisposableEffectResult {
    override fun dispose() {
        if (restoreOnDispose) {
            // Nothing is restored when the context does not resolve to an activity.
            val activity = context.findActivity()
            if (activity != null) {
                navBarHelper.restoreStatusBarColor(activity)
                navBarHelper.restoreNavigationBarColor(activity)
            }
        }
    }
}
