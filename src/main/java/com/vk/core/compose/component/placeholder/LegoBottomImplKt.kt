package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import buttonlayout.AppInitializer
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.PlaceholderSize
import app.compose.defaults.ButtonLayout
import com.vk.core.compose.component.placeholder.Bottom

/**
 * Creates a new instance of the remembered impl for the [Bottom] interface
 *
 * @param row The [Bottom.ButtonRow] whose buttons are shown
 * @param size The size of the placeholder, used to pick the button layout
 */
@Composable
internal fun rememberLegoBottom(
    row: Bottom.ButtonRow,
    size: PlaceholderSize
): Bottom {
    // Looked up on every composition, so a change in size or row can pick a different layout
    // without recreating the bottom.
    val layout = AppInitializer.current().buttonLayout(
        placeholderButtonLayoutKey = row,
        size = size
    )

    val legoBottom =
        remember {
            // The nulls and this fixed medium, column, non-stretched layout only seed the first
            // composition; every field is overwritten right below before the instance is returned.
            LegoBottomImpl(
                null,
                null,
                ButtonLayout(
                    buttonSize = ButtonSize.Medium,
                    useRowLayout = false,
                    stretch = false
                )
            )
        }

    // Assigned on every call so the remembered instance tracks the current row, including a null
    // second button.
    legoBottom.firstButton = row.firstButton
    legoBottom.secondButton = row.secondButton

    // The layout's row flag feeds the property named vertical, which selects the Row branch when
    // true.
    legoBottom.vertical = layout.useRowLayout
    legoBottom.size = layout.buttonSize
    legoBottom.fillWidth = layout.stretch
    return legoBottom
}
