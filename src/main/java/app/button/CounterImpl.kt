/*
 * A button counter slot whose inputs are held in Compose snapshot state, so one remembered
 * instance can take new values and redraw only where they are read. Content reads these inputs and
 * draws a VkCounter. The counter's mode and appearance come from the override or counterDefaults,
 * its padding and size come from counterDefaults, and its colours come from either the button's
 * ButtonColors or the counter defaults.
 */
package app.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.vk.core.compose.component.VkCounter
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterTrimLimit
import com.vk.core.compose.component.defaults.VkCounterDefaults
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme

import app.compose.defaults.ButtonColors
import app.compose.defaults.CounterAttributesOverride
import app.compose.defaults.counterDefaults

@Stable
class CounterImpl(
    count: Int,
    counterAttributesOverride: CounterAttributesOverride? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    counterTrimLimit: CounterTrimLimit = CounterTrimLimit.None
): ButtonSlot.CounterSlot() {

    /**
     * Each property is backed by mutableStateOf, so rememberCounter's writes during recomposition
     * cause Content to recompose.
     */
    var count: Int by mutableStateOf(count)

    var counterAttributesOverride: CounterAttributesOverride? by mutableStateOf(counterAttributesOverride)

    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    var counterTrimLimit: CounterTrimLimit by mutableStateOf(counterTrimLimit)

    @Composable
    override fun Content(scope: RowScope, colors: ButtonColors, modifier: Modifier): Unit = with(scope) {

        // Mode and appearance are resolved separately: an override supplies its own value, and a
        // null override falls back to counterDefaults for both.
        val mode: CounterMode = this@CounterImpl.counterAttributesOverride?.mode ?: counterDefaults().mode
        val appearance: CounterAppearance = this@CounterImpl.counterAttributesOverride?.appearance
            ?: counterDefaults().appearance
        // Read once into a local, so the modifier below uses a single snapshot of the property.
        val semanticsConfiguration: SemanticsConfiguration? = semanticsConfiguration
        VkCounter(
            value = count,
            modifier = modifier
                .applySemantics(
                    configuration = semanticsConfiguration
                )
                .padding(top = counterDefaults().topPadding(
                    size = size,
                    mode = mode
                )),
            size = counterDefaults().counterSize(size = size),
            mode = mode,
            color = if (counterAttributesOverride == null && !VkTheme.isLego) {
                // Button colours are used only when no override is set and the theme is not lego.
                VkCounterDefaults.colors(
                    backgroundColor = colors.counterBackgroundColor(enabled = enabled).value,
                    contentColor = colors.counterColor(enabled = enabled).value
                )
            } else {
                // Otherwise colours follow the resolved mode and appearance, which are the
                // defaults when there is no override.
                VkCounterDefaults.colors(mode = mode, appearance = appearance)
            },
            limit = counterTrimLimit
        )
    }
}
