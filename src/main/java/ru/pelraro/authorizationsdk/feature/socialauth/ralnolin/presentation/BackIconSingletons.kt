/*
 * Holds one shared composable lambda that draws the back icon from a vector resource, tinted with
 * the current theme's LocalColors icon colour.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import res.ids.db.DrawableIds
import androidx.compose.ui.res.vectorResource
import app.ui.theme.LocalColors

internal object BackIconSingletons {
    val backIcon: @Composable () -> Unit = {
        Icon(ImageVector.vectorResource(DrawableIds.icBack), "backIcon", tint = LocalColors.current.iconColor)
    }
}
