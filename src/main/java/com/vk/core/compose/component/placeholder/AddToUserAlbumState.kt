package com.vk.core.compose.component.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.generated.VkDimens

/**
 * The bottom of a placeholder outside the Lego theme: its buttons side by side, left, center and
 * right, each at its default size; an absent button is skipped.
 */
class AddToUserAlbumState(
    leftButton: Bottom.Button,
    rightButton: Bottom.Button?,
    centerButton: Bottom.Button?,
) : Bottom {
    var leftButton: Bottom.Button by mutableStateOf(leftButton)
    var rightButton: Bottom.Button? by mutableStateOf(rightButton)
    var centerButton: Bottom.Button? by mutableStateOf(centerButton)

    @Composable
    override fun Content(
        modifier: Modifier,
        mode: PlaceholderMode,
        alignment: Alignment.Horizontal,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(VkDimens.buttonSpacing(), alignment)
        ) {
            leftButton.Content(modifier = Modifier, mode = mode)
            centerButton?.Content(modifier = Modifier, mode = mode)
            rightButton?.Content(modifier = Modifier, mode = mode)
        }
    }
}
