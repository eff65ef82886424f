package com.vk.core.compose.component.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.defaults.ButtonLayout
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.placeholder.Bottom
import com.vk.core.compose.generated.VkDimens

/**
 * An implementation of the [Bottom] interface that shows up to two buttons.
 *
 * @property firstButton The first button of the bottom view.
 * @property secondButton The second button of the bottom view.
 * @property vertical Whether the buttons are laid out in a row; otherwise they are stacked in a column.
 * @property size The size of the buttons.
 * @property fillWidth Whether the buttons should stretch to fill the available space.
 */
class LegoBottomImpl(
    firstButton: Bottom.Button?,
    secondButton: Bottom.Button?,
    layout: ButtonLayout,
) : Bottom {
    /**
     * Backed by snapshot state, so assigning any of these from the remember helper recomposes
     * Content without creating a new instance.
     */
    var firstButton: Bottom.Button? by mutableStateOf(firstButton)
    var secondButton: Bottom.Button? by mutableStateOf(secondButton)
    /**
     * Despite its name, true selects the Row branch in Content and false selects the Column
     * branch.
     */
    var vertical: Boolean by mutableStateOf(layout.useRowLayout)
    var size: ButtonSize by mutableStateOf(layout.buttonSize)
    var fillWidth: Boolean by mutableStateOf(layout.stretch)

    @Composable
    override fun Content(
        modifier: Modifier,
        mode: PlaceholderMode,
        alignment: Alignment.Horizontal,
    ) {
        // Row branch: buttons sit side by side, spaced by the button spacing and positioned
        // horizontally by the given alignment.
        if (vertical) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(VkDimens.buttonSpacing(), alignment)
            ) {
                // A null button is skipped, so with one button present only that button is drawn,
                // and with both null the Row is empty.
                firstButton?.Content(
                    modifier = if (fillWidth) {
                        // Equal weight of 1 gives each present button an equal share of the row
                        // width; a lone button takes the whole width.
                        Modifier.then(Modifier.weight(1f))
                    } else Modifier,
                    mode = mode,
                    size = size
                )

                secondButton?.Content(
                    modifier = if (fillWidth) {
                        Modifier.then(Modifier.weight(1f))
                    } else Modifier,
                    mode = mode,
                    size = size
                )
            }
        } else {
            // Column branch: buttons are stacked, and the alignment places each one horizontally
            // instead of distributing them.
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(VkDimens.buttonSpacing()),
                horizontalAlignment = alignment
            ) {
                firstButton?.Content(
                    modifier = if (fillWidth) {
                        // In a column, stretching is done by giving each button the full width
                        // instead of a weight.
                        Modifier.then(Modifier.fillMaxWidth())
                    } else Modifier,
                    mode = mode,
                    size = size
                )

                secondButton?.Content(
                    modifier = if (fillWidth) {
                        Modifier.then(Modifier.fillMaxWidth())
                    } else Modifier,
                    mode = mode,
                    size = size
                )
            }
        }
    }
}
