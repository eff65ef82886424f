/*
 * Holds one composable lambda that draws the back icon from the drawable resource, tinted with the
 * current theme's primary icon color, so screens can reuse the same instance.
 */
package ru.pelraro.credentialsexchanger.presentation.fragment.esia

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import res.ids.db.DrawableIds
import app.ui.theme.LocalAppColors

internal object ComposableSingletons {
    val backIconLambda: @Composable () -> Unit = {
        Icon(ImageVector.vectorResource(DrawableIds.icBack), "backIcon", tint = LocalAppColors.current.iconPrimary)
    }
}
