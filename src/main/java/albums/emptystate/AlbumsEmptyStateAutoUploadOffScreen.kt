package albums.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import emptystate.CloudEmptyStateScreenWithTwoVerticalButtons

/**
 * Экран пустого состояния альбомов при выключенной автозагрузке.
 *
 * @param onEnableAutoUploadClick лямбда клика на кнопку включения автозагрузки.
 * @param onAddMediaManuallyClick лямбда клика на кнопку добавления файлов вручную.
 */
@Composable
fun AlbumsEmptyStateAutoUploadOff(
    onEnableAutoUploadClick: () -> Unit,
    onAddMediaManuallyClick: () -> Unit
) {
    // The top button enables auto-upload and the bottom one adds files manually; the callbacks are
    // passed in that order, so swapping them swaps the actions. The test tag is the hook UI tests
    // use to find this screen.
    CloudEmptyStateScreenWithTwoVerticalButtons(
        imageRes = R.drawable.autoupload_off,
        titleRes = R.string.autoupload_off_title,
        descriptionRes = R.string.autoupload_off_subtitle,
        bottomButtonTextRes = R.string.autoupload_off_bottom_button,
        modifier = Modifier.testTag("ALBUM_EMPTY_STATE_AUTO_UPLOAD_OFF"),
        topButtonTextRes = R.string.autoupload_off_top_button,
        onTopButtonClick = onEnableAutoUploadClick,
        onBottomButtonClick = onAddMediaManuallyClick
    )
}
