/*
 * Shows the given text as a Material Text coloured with the theme's primary text colour.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.ThemeLocals

@Composable
internal fun FieldPlaceHolder(text: String) =
    Text(
        text = text,
        color = ThemeLocals.colors.current.textPrimary
    )
