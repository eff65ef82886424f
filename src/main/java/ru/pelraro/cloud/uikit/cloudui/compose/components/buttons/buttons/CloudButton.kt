/*
 * Draws a clickable row button whose background animates between the normal, hovered, pressed and
 * disabled colors taken from the ConfigItem. Hover and press state come from one interaction
 * source. Each click also goes into a shared flow that sets a flag for a short time, so even a
 * very quick tap shows the pressed color. A snapshot flow picks the target color from these states
 * and animates toward it with a spring.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.buttons

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CloudButton(
    modifier: Modifier = Modifier,
    shape: Shape,
    text: String,
    textStyle: TextStyle,
    padding: PaddingValues,
    colors: ConfigItem,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable RowScope.() -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    val currentRipple = remember {
        mutableStateOf(false)
    }
    // With one slot of extra buffer, tryEmit in onClick returns at once. A click that arrives
    // while the slot is full is dropped.
    val buttonClicked = remember {
        MutableSharedFlow<ClickEvent>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )
    }
    // Shows the pressed color for a short moment after each click
    LaunchedEffect(Unit) {
        // collectLatest cancels a pending delay when a new click arrives, so the flag stays true
        // until 100 ms after the last click.
        buttonClicked.collectLatest {
            currentRipple.value = true
            delay(100L)
            currentRipple.value = false
        }
    }
    val disabledColor = colors.backgroundColor.copy(alpha = 0.4f)
    val backgroundColor = colors.backgroundColor
    val hoveredColor = colors.hoveredColor
    val pressedColor = colors.pressedColor
    // The initial value is used only on first composition; later color changes arrive through
    // animateTo.
    val animatedBackgroundColor = remember {
        Animatable(
            if (enabled) backgroundColor else disabledColor
        )
    }
    // Keyed on enabled, so toggling it restarts the collector with the new disabled or normal base
    // color.
    LaunchedEffect(enabled) {
        snapshotFlow {
            // Pressed wins over hovered, and hovered wins over the base color. For example, a
            // click while hovered shows the pressed color for 100 ms, then the hovered color
            // again.
            if (isPressed || currentRipple.value) {
                pressedColor
            } else if (isHovered) {
                hoveredColor
            } else {
                if (enabled) backgroundColor else disabledColor
            }
        }.collect {
            animatedBackgroundColor.animateTo(it, spring())
        }
    }
    Row(
        modifier = modifier
            .then(Modifier.defaultMinSize(minHeight = 30.dp))
            .background(animatedBackgroundColor.value, shape)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { buttonClicked.tryEmit(ClickEvent); onClick() }
            )
            .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            if (content == null) {
                // The text and textStyle are shown only when no custom content is given.
                Text(text, Modifier
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterVertically), color = colors.textColor, style = textStyle)
            } else {
                content()
            }
        }
    )
}
