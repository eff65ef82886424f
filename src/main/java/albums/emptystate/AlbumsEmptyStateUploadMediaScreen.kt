/*
 * Shows an empty state that offers two ways to add media: turning on auto upload or adding files
 * by hand. The image, title and description go to the shared CloudEmptyStateContent. The screen
 * builds its own column of two full-width buttons and passes it in as the content slot. Each
 * button calls one of the caller's lambdas directly. The screen keeps no state.
 */
package albums.emptystate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import emptystate.CloudEmptyStateContent
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * Экран с предложением загрузить медиафайлы.
 *
 * @param onEnableAutoUploadClick лямбда клика на кнопку включения автозагрузки.
 * @param onAddMediaManuallyClick лямбда клика на кнопку добавления файлов вручную.
 */
@Composable
fun AlbumsEmptyStateUploadMedia(
    onEnableAutoUploadClick: () -> Unit,
    onAddMediaManuallyClick: () -> Unit
) {
    CloudEmptyStateContent(
        imageRes = R.drawable.album_empty_state_upload_media,
        titleRes = R.string.album_empty_state_upload_media_title,
        descriptionRes = R.string.album_empty_state_upload_media_subtitle,
        content = {
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .fillMaxWidth()
            ) {
                // The primary button keeps the default appearance, and its test tag lets UI tests
                // find it.
                CloudExtraLargeTextButton(
                    text = stringResource(R.string.album_empty_state_upload_media_btn_top),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("AlbumsEmptyStatePrimButton"),
                    onClick = onEnableAutoUploadClick
                )
                // The secondary button uses the transparent appearance. Its padding comes after
                // fillMaxWidth, so the 12dp top gap from the first button and the 16dp bottom
                // margin sit inside the full width.
                CloudExtraLargeTextButton(
                    text = stringResource(R.string.album_empty_state_upload_media_btn_bottom),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 12.dp,
                            bottom = 16.dp
                        )
                        .testTag("AlbumsEmptyStateSecButton"),
                    appearance = CloudButtonAppearance.transparent(),
                    onClick = onAddMediaManuallyClick
                )
            }
        }
    )
}
