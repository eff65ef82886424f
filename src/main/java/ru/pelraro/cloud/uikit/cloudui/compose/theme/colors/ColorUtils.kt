/*
 * Builds a Compose Color by parsing a string with Android's color parser.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.theme.colors

import androidx.compose.ui.graphics.Color

public inline fun Color(value: String): Color {
    return Color(
            android.graphics.Color.parseColor(value)
    )
}
