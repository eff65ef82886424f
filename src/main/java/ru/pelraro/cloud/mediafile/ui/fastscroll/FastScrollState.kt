/*
 * Creates a FastScrollState that survives recomposition and forwards its offset callbacks to
 * whichever lambdas the latest composition passed.
 */
package ru.pelraro.cloud.mediafile.ui.fastscroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun rememberFastScrollState(
    columnsCount: Int,
    initialOffset: Float,
    indicatorSize: Float,
    animateOffset: (Float) -> Unit,
    snapToOffset: (Float) -> Unit
): FastScrollState {
    // The state is created once, so the callbacks are read through updated states
    val currentAnimateOffset by rememberUpdatedState(animateOffset)
    val currentSnapToOffset by rememberUpdatedState(snapToOffset)
    // With no keys, columnsCount, initialOffset and indicatorSize are read only on first
    // composition; later changes to them do not rebuild the state.
    return remember {
        FastScrollState(
            columnsCount,
            initialOffset,
            indicatorSize,
            { currentAnimateOffset(it) },
            { currentSnapToOffset(it) }
        )
    }
}
