/*
 * Shows a caption with the counts of remaining and total duplicate groups, but only when the state
 * is HeaderCounterShow. Any other state emits nothing at all, so the given modifier takes no space
 * either.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import duplicates.R
import app.cloud.colors.LocalCloudColors
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.HeaderCounterState
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun HeaderDuplicatesGroupsCounter(
    modifier: Modifier,
    state: HeaderCounterState
) {
    // The is-check smart-casts state, which gives access to duplicatesGroupsCounter.
    if (state is HeaderCounterState.HeaderCounterShow) {
        Box(modifier = modifier) {
            with(state.duplicatesGroupsCounter) {
                Text(
                    text = stringResource(
                        id = R.string.duplicates_header_counter_title,
                        formatArgs = *arrayOf(
                            leftDuplicatesGroups,
                            totalDuplicatesGroupsCount
                        )
                    ),
                    color = LocalCloudColors.current.text.secondary,
                    style = LocalCloudTextStyles.current.caption
                )
            }
        }
    }
}
