/*
 * Paints an animated fill behind a component's content from its press and hover interactions. On
 * attach it collects the interaction source, keeps press and hover counts, picks pressed over
 * hovered over transparent, and springs toward that color, cancelling any animation still running;
 * draw paints the current value under the content.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CleanupButtonIndicationNode(
    private val interactionSource: InteractionSource,
    private val hoveredColor: Color,
    private val pressedColor: Color,
) : Modifier.Node(), DrawModifierNode {
    private val indicationColor = Animatable(pressedColor.copy(alpha = 0f))
    /**
     * Holds the running animation so the next interaction cancels it first.
     */
    private var attachJob: Job? = null

    override fun onAttach() {
        coroutineScope.launch {
            // Counts restart from zero on each attach.
            var pressCount = 0
            var hoverCount = 0
            indicationColor.snapTo(pressedColor.copy(alpha = 0f))
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        pressCount++
                    }
                    is PressInteraction.Release -> {
                        // Clamped so an unmatched Release or Cancel never drives the count below
                        // zero.
                        pressCount = (pressCount - 1).coerceAtLeast(0)
                    }
                    is PressInteraction.Cancel -> {
                        pressCount = (pressCount - 1).coerceAtLeast(0)
                    }
                    is HoverInteraction.Enter -> {
                        hoverCount++
                    }
                    is HoverInteraction.Exit -> {
                        hoverCount = (hoverCount - 1).coerceAtLeast(0)
                    }
                }
                // After Press, Enter, Release the counts are 0 and 1, so the target is the hovered
                // color.
                val resolvedColor = if (pressCount > 0) {
                    pressedColor
                } else if (hoverCount > 0) {
                    hoveredColor
                } else {
                    // Keeps the current hue and drops only alpha, so fading out changes
                    // transparency alone.
                    indicationColor.value.copy(alpha = 0f)
                }

                attachJob?.cancel()
                attachJob =
                    coroutineScope.launch {
                        // On Release toward a non-pressed target, the fill first springs to the
                        // pressed color, so a quick tap still shows it.
                        when (interaction) {
                            is PressInteraction.Release -> {
                                // Show the pressed color before fading to the resolved one
                                if (resolvedColor != pressedColor) {
                                    indicationColor.animateTo(pressedColor, spring())
                                }
                            }
                            else -> Unit
                        }
                        indicationColor.animateTo(
                            targetValue = resolvedColor,
                            animationSpec = spring(),
                        )
                    }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        // Drawn first so the content stays on top of the fill.
        drawRect(color = indicationColor.value)
        drawContent()
    }
}
