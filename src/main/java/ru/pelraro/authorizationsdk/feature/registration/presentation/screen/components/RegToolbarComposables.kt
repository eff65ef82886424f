/*
 * Provides one reusable composable lambda that draws the back arrow icon, tinted with the theme's
 * primary text color.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import resources.Drawables
import app.ui.theme.ThemeLocals

internal object RegToolbarComposables {
    /**
     * The tint is read from the theme local each time the lambda composes, so it follows the
     * current theme.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(Drawables.back_icon),
            contentDescription = "backIcon",
            tint = ThemeLocals.localColors().current.textPrimary()
        )
    }
}
