/*
 * Renders the text button's label with a Text that takes its string, colour and button font from
 * the string resources and theme locals, at 16 sp. The lambda is built once in a property, so each
 * call to the getter returns the same instance.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.StringResources
import strings.StringIds
import app.ui.theme.ThemeLocals
import units.TextUnits

/**
 * Content of the text button on the [WrongVkidAccountScreen].
 */
internal object WrongVkidAccountComposableSingletons {

    /**
     * The RowScope receiver lets this lambda be passed wherever a row-scoped content slot is
     * expected.
     */
    private val textButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = StringResources.stringResource(StringIds.textButtonLabel),
            color = ThemeLocals.colors().current.textButton(),
            fontSize = TextUnits.sp(16),
            fontFamily = ThemeLocals.typography().current.fontFamilies().buttonFont()
        )
    }

    internal fun getTextButtonContent() = textButtonContent
}
