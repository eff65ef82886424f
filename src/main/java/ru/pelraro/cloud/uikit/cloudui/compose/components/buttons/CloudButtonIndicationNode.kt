/*
 * Paints an animated color layer behind a button's content in response to press and focus events.
 * onAttach keeps counts of active presses and focuses and picks a target color. Each event cancels
 * the running animation and launches another, and draw paints the current value.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CloudButtonIndicationNode(
    private val interactionSource: InteractionSource,
    private val hoveredColor: Color,
    private val pressedColor: Color,
) : Modifier.Node(),
    DrawModifierNode {

    private val colorAnimatable = Animatable(pressedColor.copy(alpha = 0f))
    private var job: Job? = null

    override fun onAttach() {
        coroutineScope.launch {
            colorAnimatable.snapTo(pressedColor.copy(alpha = 0f))
            // Counts are used instead of flags, so overlapping presses or focuses keep the color
            // until the last one ends. coerceAtLeast(0) stops an unmatched Release, Cancel or
            // Unfocus from going negative.
            var pressCount = 0
            var focusCount = 0
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressCount++
                    is PressInteraction.Release -> pressCount = (pressCount - 1).coerceAtLeast(0)
                    is PressInteraction.Cancel -> pressCount = (pressCount - 1).coerceAtLeast(0)
                    is FocusInteraction.Focus -> focusCount++
                    is FocusInteraction.Unfocus -> focusCount = (focusCount - 1).coerceAtLeast(0)
                }
                // Press wins over focus. The fallback keeps the current target's hue at alpha 0,
                // so the layer fades out in the last color shown.
                val target = when {
                    pressCount > 0 -> pressedColor
                    focusCount > 0 -> hoveredColor
                    else -> colorAnimatable.targetValue.copy(alpha = 0f)
                }
                // Only one animation runs at a time, and the next one starts from whatever value
                // the previous one reached.
                job?.cancel()
                job = coroutineScope.launch {
                    // A short tap still shows the pressed color before moving to the target
                    if (interaction is PressInteraction.Release && target != pressedColor) {
                        colorAnimatable.animateTo(pressedColor, spring())
                    }
                    colorAnimatable.animateTo(target, spring())
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        // The color is drawn first, over the whole node, so the content appears on top.
        drawRect(colorAnimatable.value)
        this.drawContent()
    }
}
