package ru.pelraro.authorizationsdk.ui.kit.statusbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import ui.systembars.SystemBarsHelper
import ru.pelraro.android_utils.extension.findActivity

/**
 * Меняет цвет статус бара и панели навигации на указанный [color]
 *
 * @param color цвет
 * @param restoreOnDispose нужно ли восстановить изначальные цвета статус бара и панели навигации при уничтожении
 */
@Composable
fun ChangeStatusAndNavBarColor(
    color: Int,
    restoreOnDispose: Boolean = false,
    navBarHelper: SystemBarsHelper,
) {
    val context = LocalView.current.context
    // Keyed on Unit, so the colors are applied once when this enters composition; a later change
    // of color is not applied.
    LaunchedEffect(Unit) {
        // With no activity found nothing is recolored, and dispose finds none to restore either.
        val activity = context.findActivity()
        if (activity != null) {
            navBarHelper.applyStatusBarColor(activity, color)
            navBarHelper.applyNavigationBarColor(activity, color)
        }
    }
    // Keyed on Unit, so restoreOnDispose is taken from the first composition only.
    DisposableEffect(Unit) {
        ChangeStatusBarEffect(
            restoreOnDispose = restoreOnDispose,
            context = context,
            navBarHelper = navBarHelper
        )
    }
}
