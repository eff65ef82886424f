package app.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.defaults.BadgeStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.CounterTrimLimit
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import app.compose.defaults.ButtonColors
import app.compose.defaults.CounterAttributesOverride

/**
 * Base for the pieces a button renders; each slot tracks its button's size, style, appearance and
 * enabled flag as observable state.
 */
@Stable
abstract class ButtonSlot {

    /**
     * These states default to a medium, primary, accent, enabled button until applyState runs.
     */
    internal var sizeState by mutableStateOf(ButtonSize.Medium)
    internal var styleState by mutableStateOf(ButtonStyle.Primary)
    internal var appearanceState by mutableStateOf(ButtonAppearance.Accent)
    internal var enabledState by mutableStateOf(true)

    /**
     * Read-only view; only applyState in this module changes the value.
     */
    val size: ButtonSize get() = sizeState

    val enabled: Boolean get() = enabledState

    /**
     * Open so a subclass can react to state changes; an override that skips the base call leaves
     * the slot on its previous state.
     */
    internal open fun applyState(
        buttonSize: ButtonSize,
        buttonStyle: ButtonStyle,
        buttonAppearance: ButtonAppearance,
        enabled: Boolean,
    ) {
        // The four writes land in one snapshot, so readers never observe a mix of old and new
        // values, such as a new size with the old style.
        Snapshot.withMutableSnapshot {
            sizeState = buttonSize
            styleState = buttonStyle
            appearanceState = buttonAppearance
            enabledState = enabled
        }
    }

    /**
     * Draws the slot inside the given scope using the button's colors.
     */
    @Composable
    abstract fun Content(
        scope: RowScope,
        colors: ButtonColors,
        modifier: Modifier,
    )

    /**
     * Sealed, so icon slots come only from create.
     */
    sealed class IconSlot : ButtonSlot() {

        companion object Factory {
            /**
             * Creates an icon slot that follows the state of its button.
             * @param icon Icon source.
             * @param color Icon color, or null for the component default.
             * @param size Icon size, or null for the component default.
             * @param contentDescription Description of the action performed by the component; null for
             * decorative icons.
             * @param semantics Semantics applied to the slot.
             * @param badgeStyle Badge shown on the icon.
             */
            @Composable
            fun create(
                icon: Painter,
                color: Color? = null,
                size: DpSize? = null,
                contentDescription: String? = null,
                semantics: SemanticsConfiguration? = null,
                badgeStyle: BadgeStyle = BadgeStyle.None
            ): IconSlot = rememberIconImpl(
                icon = icon,
                iconTint = color,
                iconSize = size,
                iconDescription = contentDescription,
                semanticsConfiguration = semantics,
                indicator = badgeStyle
            )
        }
    }


    /**
     * Sealed, so text slots come only from create.
     */
    sealed class TextSlot : ButtonSlot() {

        companion object Factory {
            /**
             * Creates a text slot that follows the state of its button.
             * @param text Text to be shown.
             * @param semantics Semantics applied to the slot.
             * @param alpha Text transparency, or null for the component default.
             * @param maxFontScale Largest font scale the text follows, or null for no limit.
             */
            @Composable
            fun create(
                text: String,
                semantics: SemanticsConfiguration? = null,
                alpha: Float? = null,
                maxFontScale: Float? = null
            ): TextSlot = rememberTextImpl(
                text = AnnotatedString(text),
                semantics = semantics,
                alpha = alpha,
                maxFontScale = maxFontScale
            )
        }
    }

    /**
     * Sealed, so counter slots come only from create.
     */
    sealed class CounterSlot : ButtonSlot() {

        companion object Factory {
            /**
             * Creates a counter slot that follows the state of its button.
             * @param count Number to be shown in the counter.
             * @param attributes Attributes that override the counter defaults, or null.
             * @param semantics Semantics applied to the slot.
             * @param limit How the shown number is trimmed.
             */
            @Composable
            fun create(
                count: Int,
                attributes: CounterAttributesOverride? = null,
                semantics: SemanticsConfiguration? = null,
                limit: CounterTrimLimit = CounterTrimLimit.None,
            ): CounterSlot {
                // Being remembered, the slot keeps its identity across recompositions.
                return rememberCounter(
                    count = count,
                    counterAttributesOverride = attributes,
                    semanticsConfiguration = semantics,
                    counterTrimLimit = limit
                )
            }
        }
    }

    /**
     * Sealed, so progress indicator slots come only from create.
     */
    sealed class ProgressIndicatorSlot : ButtonSlot() {

        companion object Factory {
            /**
             * Creates a progress indicator slot that follows the state of its button.
             * @param color Progress indicator color, or null for the component default.
             * @param size Progress indicator size, or null for the component default.
             * @param strokeWidth Progress indicator stroke width, or null for the component default.
             * @param semantics Semantics applied to the slot.
             */
            @Composable
            fun create(
                color: Color? = null,
                size: Dp? = null,
                strokeWidth: Dp? = null,
                semantics: SemanticsConfiguration? = null
            ): ProgressIndicatorSlot {
                return this.remember(
                    color = color,
                    size = size,
                    strokeWidth = strokeWidth,
                    semantics = semantics
                )
            }
        }
    }
}
