/*
 * Wraps Material 3's pull-to-refresh indicator, passing the state, refreshing flag and modifier
 * straight through and replacing only its container and spinner colors with the refreshIndicator
 * entries of the current cloud color theme.
 */
package team.vk.cloud.filetab.ui.components.common

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors

@Composable
internal fun CloudFilesPullToRefreshIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
) {
    PullToRefreshDefaults.Indicator(
        state = state,
        isRefreshing = isRefreshing,
        modifier = modifier,
        containerColor = LocalCloudColors.current.background.refreshIndicator,
        color = LocalCloudColors.current.content.refreshIndicator,
    )
}
