/*
 * Holds the screen's fixed composable slots (two tinted icons, two texts and two button labels) as
 * vals of a single object. The same lambda instances are therefore reused on every recomposition
 * instead of being rebuilt each time. Theme colours, fonts and strings are read only when a lambda
 * is invoked, so they follow the current theme and resources.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import ids.AppIds
import ids.StringIds
import java.util.Locale
import resources.PainterResources
import resources.StringResources
import app.ui.theme.ThemeLocals

internal object CustomServerScreenSingletons {
    /**
     * The tint comes from the theme's iconTint, which is read each time this lambda runs, so it
     * follows theme changes.
     */
    val iconPainterLambda: @Composable () -> Unit = {
        Image(
            painter = PainterResources.load(
                AppIds.iconPainter
            ),
            contentDescription = "",
            colorFilter = ColorFilter.tint(
                color = ThemeLocals.colors().current.iconTint()
            )
        )
    }

    val buttonTextLambda: @Composable () -> Unit = {
        Text(StringResources.load(StringIds.buttonText))
    }

    val iconLambda: @Composable () -> Unit = {
        Image(
            painter = PainterResources.load(
                AppIds.icon
            ),
            contentDescription = "",
            colorFilter = ColorFilter.tint(
                color = ThemeLocals.colors().current.iconTint()
            )
        )
    }

    val supportTextLambda: @Composable () -> Unit = {
        Text(StringResources.load(StringIds.supportText))
    }

    /**
     * The RowScope receiver lets this fill a button content slot, and Locale.ROOT keeps the
     * uppercasing the same on every device locale.
     */
    val primaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            fontFamily = ThemeLocals.typography().current.fonts().buttonFontFamily(),
            text = StringResources.load(StringIds.primaryButtonLabel).uppercase(Locale.ROOT)
        )
    }

    /**
     * Uses the same button font and root-locale uppercasing as the primary label, so the two
     * buttons look the same.
     */
    val secondaryButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            fontFamily = ThemeLocals.typography().current.fonts().buttonFontFamily(),
            text = StringResources.load(StringIds.secondaryButtonLabel).uppercase(Locale.ROOT)
        )
    }
}
