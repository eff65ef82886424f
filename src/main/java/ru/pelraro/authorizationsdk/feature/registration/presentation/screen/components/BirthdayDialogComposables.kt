/*
 * Holds two ready-made composable lambdas for content slots that take a RowScope receiver, such as
 * button content, each showing one localized birthday dialog label.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.Strings

internal object BirthdayDialogComposables {
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Strings.birthday_dialog_button))
    }

    /**
     * Differs from the first lambda only in its string resource; the declared type already makes
     * it composable.
     */
    val textButtonContentAlt: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(Strings.birthday_dialog_alt_button))
    }
}
