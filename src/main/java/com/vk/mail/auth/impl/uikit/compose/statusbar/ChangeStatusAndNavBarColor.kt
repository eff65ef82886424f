/*
 * While in composition, paints the host activity's status and navigation bars with color and, when
 * restoreOnDispose is set, puts the earlier colours back on leaving.
 */
package com.vk.mail.auth.impl.uikit.compose.statusbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import app.extensions.findActivity

@Composable
fun ChangeStatusAndNavBarColor(
    color: Int,
    navBarHelper: SystemBarsColorHelper,
    restoreOnDispose: Boolean = false,
) {
    val context = LocalView.current.context

    // Keyed on Unit, so it runs once per entry into composition; later color values are not
    // applied.
    LaunchedEffect(Unit) {
        context.findActivity()?.let {
            navBarHelper.setStatusBarColor(it, color)
            navBarHelper.setNavBarColor(it, color)
        }
    }

    DisposableEffect(Unit) {
        ColorRestoreEffect(restoreOnDispose, context, navBarHelper)
    }
}
