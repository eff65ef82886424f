/*
 * Effect result returned from ChangeStatusAndNavBarColor's DisposableEffect: on dispose it
 * restores both bars through the same helper, but only when restoreOnDispose is true and the
 * context leads to an activity.
 */
package com.vk.mail.auth.impl.uikit.compose.statusbar

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import app.extensions.findActivity

class ColorRestoreEffect(
    private val restoreOnDispose: Boolean,
    private val context: Context,
    private val navBarHelper: SystemBarsColorHelper,
) : DisposableEffectResult {
    override fun dispose() {
        if (restoreOnDispose) {
            context.findActivity()?.let {
                navBarHelper.restoreStatusBarColor(it)
                navBarHelper.restoreNavBarColor(it)
            }
        }
    }
}
