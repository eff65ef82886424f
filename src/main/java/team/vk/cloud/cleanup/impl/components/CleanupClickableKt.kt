/*
 * Wraps click handlers so that the caller's onClick runs only when a remembered Debouncer's
 * tryFire returns true, offered as a Modifier or as a remembered lambda. Each variant keeps one
 * Debouncer per composition slot, recreated only when debounceInterval changes, so rapid clicks
 * share its state across recompositions.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Дебаунсированное clickable-расширение с настраиваемым indication.
 */
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    debounceInterval: Long = 300L,
    onClick: () -> Unit,
): Modifier =
    composed {
        // composed gives each modified element its own remembered Debouncer, since remember cannot
        // be called from a plain Modifier extension.
        val debouncer = remember(debounceInterval) { Debouncer(debounceInterval) }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = { if (debouncer.tryFire()) onClick() },
        )
    }

@Composable
fun rememberDebouncedClick(
    debounceInterval: Long = 300L,
    onClick: () -> Unit,
): () -> Unit {
    val debouncer = remember(debounceInterval) { Debouncer(debounceInterval) }
    // Keying on onClick rebuilds the lambda when the caller passes a new callback, while the
    // Debouncer survives unless the interval changes.
    return remember(debouncer, onClick) {
        {
            if (debouncer.tryFire()) onClick()
        }
    }
}

@Composable
fun <T> rememberDebouncedClick(
    debounceInterval: Long = 300L,
    onClick: (T) -> Unit,
): (T) -> Unit {
    val debouncer = remember(debounceInterval) { Debouncer(debounceInterval) }
    return remember(debouncer, onClick) {
        { value: T ->
            if (debouncer.tryFire()) onClick(value)
        }
    }
}

/**
 * [rememberDebouncedClick] for a click that carries a value.
 */
@Composable
fun <T> rememberDebouncedParamClick(
    debounceInterval: Long = 300L,
    onClick: (T) -> Unit,
): (T) -> Unit {
    val debouncer = remember(debounceInterval) { Debouncer(debounceInterval) }
    return remember(debouncer, onClick) {
        { value: T ->
            if (debouncer.tryFire()) onClick(value)
        }
    }
}
