package albums.emptystate

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import emptystate.CloudEmptyStateScreenWithSingleButton

/**
 * Экран при включенной автозагрузке.
 *
 * @param onCreateAlbumClick лямбда клика на кнопку создания альбома.
 */
@Composable
fun AlbumsEmptyStateAutoUploadOn(
    onCreateAlbumClick: () -> Unit
) {
    // Only one button is shown here, and it creates an album. The modifier only keeps the content
    // clear of the navigation bar; no test tag is set on this screen.
    CloudEmptyStateScreenWithSingleButton(
        imageRes = R.drawable.autoupload_enabled,
        titleRes = R.string.autoupload_enabled_title,
        descriptionRes = R.string.autoupload_enabled_subtitle,
        buttonTextRes = R.string.autoupload_enabled_bottom_button,
        modifier = Modifier.navigationBarsPadding(),
        onButtonClick = onCreateAlbumClick
    )
}
