/*
 * Draws the microphone voice button through SearchButton and records where it was laid out. That
 * rectangle is exposed as bounds for TopBarBoundsProvider consumers.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import app.compose.size.trackLayoutBounds
import app.icons.VkSdkIcons
import com.vk.core.compose.component.semantics.SemanticsConfiguration

internal class RightMicrophoneImpl(
    iconDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    onClick: (() -> Unit)? = null
) : SearchRight.SearchRightVoice() {

    override var description by mutableStateOf(iconDescription)

    override var onClick by mutableStateOf(onClick)

    var semantics by mutableStateOf(semanticsConfiguration)

    /**
     * trackLayoutBounds writes into this state, so bounds stays Rect.Zero until the first layout.
     * Readers of bounds recompose when it changes.
     */
    private val boundsState = mutableStateOf(Rect.Zero)
    override val bounds by boundsState

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // A null onClick is replaced by a no-op. overlayMode comes from SearchRight, so the mode
        // set on the base class reaches the button.
        SearchButton(
            painter = VkSdkIcons.VoiceOutline24,
            onClick = onClick ?: {},
            modifier = modifier.trackLayoutBounds(boundsState),
            overlayMode = overlayMode,
            iconDescription = description,
            semanticsConfiguration = semantics
        )
    }
}
