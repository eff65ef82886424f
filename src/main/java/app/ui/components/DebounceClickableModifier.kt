/*
 * Wraps Modifier.clickable so onClick runs only once debounceMillis have passed since the last
 * accepted click. The interactionSource and indication pass through unchanged.
 */
package app.ui.components

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DebounceClickableModifier(
    private val interactionSource: MutableInteractionSource?,
    private val indication: Indication?,
    private val debounceMillis: Long,
    private val onClick: () -> Unit,
) {

    @Composable
    fun debounceClickable(modifier: Modifier): Modifier {
        // Remembered, so the last accepted time survives recomposition; starting at 0 lets the
        // first click through.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = {
                // Clicks arriving sooner than debounceMillis after the last accepted one are ignored.
                val current = System.currentTimeMillis()
                if (current - lastClickTime.longValue < debounceMillis) {
                    // Dropped clicks leave lastClickTime alone: with debounceMillis 500 and a
                    // click accepted at 1000, a click at 1300 is dropped and one at 1500 runs.
                    return@clickable
                }
                lastClickTime.longValue = current
                onClick()
            },
        )
    }
}
