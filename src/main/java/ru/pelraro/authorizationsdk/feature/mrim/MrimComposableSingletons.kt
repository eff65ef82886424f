/*
 * Supplies one shared composable lambda that takes a RowScope and draws a text button's label. The
 * label string is upper-cased and styled with the current theme's button colour and button font.
 */
package ru.pelraro.authorizationsdk.feature.mrim

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.StringResources
import strings.StringIds
import app.ui.theme.ThemeLocals

// Content of the dialog's text button: an upper-cased label.
internal object MrimComposableSingletons {


    /**
     * Stored as a property of the object, so every caller gets the same lambda instance.
     */
    val textButtonLambda = @Composable { rowScope: RowScope ->
        renderTextButtonLabel(rowScope)

    }

    @Composable
    private fun renderTextButtonLabel(
        rowScope: RowScope
    ) {
        Text(
            text = StringResources.getString(StringIds.textButtonLabel).uppercase(),
            color = ThemeLocals.localColors().current.buttonText(),
            fontFamily = ThemeLocals.localTypography().current.fonts().buttonFont(),
        )
    }
}
