/*
 * Renders one row of the upload list and picks the row's trailing action from its upload state.
 * FileListItemDownloading reads the state from the NodeUi details and puts one of three helpers
 * into FileListItem's actions slot: DoneIcon for a finished file, CanceledIcon for canceled or
 * oversized files, and ProgressButton for everything else. Each branch sets its own test tag, so
 * UI tests can tell the states apart. Only the progress branch and the too-big branch pass on a
 * click callback.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.files.model.NodeUi
import app.files.ui.FileListItem
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.upload.impl.domain.FileUploadState
import team.vk.cloud.upload.impl.presentation.UploadProgressDetails
import app.branetix.icons.Done28Icon
import app.branetix.icons.Error24Icon

@Composable
fun FileListItemDownloading(
    data: NodeUi<UploadProgressDetails>,
    onCancelClick: () -> Unit,
    onFileToBigClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // details may be null; then uploadState below is null too, and the else branch draws a
    // progress ring at 0.
    val details = data.details
    FileListItem(
        data = data,
        modifier = modifier.testTag(tag = "UPLOAD_LIST_ITEM_TAG"),
        icon = { /** Empty **/ },
        actions = {
            val uploadState = details?.uploadState
            when (uploadState) {
                FileUploadState.COMPLETED_CURRENT -> {
                    DoneIcon()
                }

                FileUploadState.CANCELED -> {
                    CanceledIcon(
                        tint = LocalCloudColors.current.scheme.negative,
                        testTag = "UPLOAD_LIST_ITEM_ERROR_ICON_TAG",
                    )
                }

                // Oversized files keep the default secondary icon tint, and tapping the icon calls
                // onFileToBigClick.
                FileUploadState.FILE_TOO_BIG -> {
                    CanceledIcon(
                        onClick = onFileToBigClick,
                        testTag = "UPLOAD_LIST_ITEM_TOO_BIG_ICON_TAG",
                    )
                }

                else -> {
                    // Every other state lands here, including a null state; progress falls back to
                    // 0f, so a row without details shows an empty ring, and a tap calls
                    // onCancelClick.
                    ProgressButton(
                        progress = details?.progress ?: 0f,
                        onClick = onCancelClick,
                        testTag = "UPLOAD_LIST_ITEM_CANCEL_BUTTON_TAG",
                    )
                }
            }
        },
    )
}

@Composable
fun ProgressButton(
    progress: Float,
    onClick: () -> Unit = {},
    testTag: String? = null,
) {
    // The spring makes the ring move smoothly toward each new progress value instead of jumping,
    // for example going from 0.2 to 0.5 over several frames.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = spring(),
    )
    Box(
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            progress = animatedProgress,
            color = LocalCloudColors.current.scheme.accent,
            strokeCap = StrokeCap.Round,
        )
        // The button comes after the indicator in the centered Box, so the icon is drawn on top of
        // the ring.
        IconButton(
            onClick = onClick,
            modifier = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier,
        ) {
            val icon = VkUiIcons.Outlined.Error24Icon
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
        }
    }
}

@Composable
fun CanceledIcon(
    onClick: () -> Unit = {},
    tint: Color = LocalCloudColors.current.scheme.iconSecondary,
    testTag: String? = null,
) {
    Box(
        modifier = Modifier.padding(end = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Clipping to a circle before clickable keeps the touch ripple round, and the test tag is
        // added only when one is given.
        Icon(
            imageVector = VkUiIcons.Outlined.Error24Icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .clickable { onClick() }
                .then(if (testTag != null) Modifier.testTag(tag = testTag) else Modifier),
        )
    }
}

@Composable
fun DoneIcon() {
    Box(
        modifier = Modifier.padding(end = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The 28dp glyph is sized down to 24dp, the same size as the canceled icon.
        Icon(
            imageVector = VkUiIcons.Outlined.Done28Icon,
            contentDescription = null,
            tint = LocalCloudColors.current.scheme.accent,
            modifier = Modifier
                .size(24.dp)
                .testTag(tag = "UPLOAD_LIST_ITEM_DONE_ICON_TAG"),
        )
    }
}
