/*
 * Shows a waiting empty state whose content slot holds only WorkManagerProgressBar, with no
 * buttons or callbacks.
 */
package albums.emptystate

import androidx.compose.runtime.Composable
import emptystate.CloudEmptyStateContent

/**
 * Экран ожидания.
 */
@Composable
fun AlbumsEmptyStateWaitScreen() {
    CloudEmptyStateContent(
        imageRes = R.drawable.album_empty_state_wait,
        titleRes = R.string.album_empty_state_wait_title,
        descriptionRes = R.string.album_empty_state_wait_subtitle,
        content = { WorkManagerProgressBar() }
    )
}
