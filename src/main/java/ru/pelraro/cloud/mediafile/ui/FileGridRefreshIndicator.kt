/*
 * Draws the swipe-to-refresh spinner for the file grid with Accompanist's SwipeRefreshIndicator.
 * The caller's state and trigger distance pass through unchanged, and both colors come from the
 * current cloud color palette.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.cloud.colors.getLocalCloudColors
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Composable
public fun FileGridRefreshIndicator(
    state: SwipeRefreshState,
    refreshTriggerDistance: Dp,
) {
    SwipeRefreshIndicator(
        state,
        refreshTriggerDistance,
        backgroundColor = getLocalCloudColors().current.background.refreshIndicator,
        contentColor = getLocalCloudColors().current.content.accent
    )
}
