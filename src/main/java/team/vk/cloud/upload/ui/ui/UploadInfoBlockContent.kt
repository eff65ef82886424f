/*
 * Chooses which upload status block to show for the current screen state and passes the caller's
 * click handlers into it. The outer box animates height changes, so swapping to a block of a
 * different height, or to nothing, resizes smoothly. Only the caller's modifier reaches the chosen
 * block.
 */
package team.vk.cloud.upload.ui.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import team.vk.cloud.upload.ui.presentation.UploadScreenState

/**
 * The content, close and settings handlers are shared among several blocks. The settings handler
 * reaches only the Wi-Fi block. The permission and details handlers go only to the permissions
 * block. The paywall handler is used only by the remote banner.
 */
@Composable
@Suppress("LongParameterList", "ComplexMethod")
fun UploadInfoBlockContent(
    uiState: UploadScreenState,
    onContentClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSettingsClick: () -> Unit,
    clickOnPermissions: () -> Unit,
    clickOnDetails: () -> Unit,
    onOpenPaywallClick: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The box builds its own full-width modifier rather than taking the caller's. Because of this,
    // the 300 ms size animation applies here, while the passed modifier shapes only the inner
    // block.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 300,
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = true,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // Exactly one block is composed for each state, and each block gets only the state
            // fields it renders. For example, Success passes just its uploaded count.
            when (uiState) {
                is UploadScreenState.Uploading -> Uploading(
                    onBlockClick = onContentClick,
                    state = uiState,
                    modifier = modifier,
                )

                is UploadScreenState.Sync -> Sync(
                    state = uiState,
                    modifier = modifier,
                )

                is UploadScreenState.AwaitingWifi -> NoWifiError(
                    onClick = onContentClick,
                    onCloseClick = onCloseClick,
                    onSettingsClick = onSettingsClick,
                    modifier = modifier,
                )

                is UploadScreenState.NoPermissions -> NoPermissionsError(
                    onClick = clickOnPermissions,
                    onCloseClick = onCloseClick,
                    clickOnDetails = clickOnDetails,
                    modifier = modifier,
                )

                is UploadScreenState.Success -> UploadCompleted(
                    uploadedItemsCount = uiState.uploadedCount,
                    onClick = onContentClick,
                    onCloseClick = onCloseClick,
                    modifier = modifier,
                )

                is UploadScreenState.BigFileError -> BigFileError(
                    onClick = onContentClick,
                    modifier = modifier,
                )

                // Default and None are matched by equality rather than type, so they are single
                // objects. In the Remote case that follows, the details action is null when
                // buttonText is null. Otherwise it opens buttonUrl.
                UploadScreenState.Banner.Default -> NoSpaceError(
                    onClick = onContentClick,
                    modifier = modifier,
                )

                is UploadScreenState.Banner.Remote -> PlateHtmlBlock(
                    title = uiState.title,
                    plateHtml = uiState.plateHtml,
                    message = uiState.buttonText,
                    onClick = onContentClick,
                    onDetailsClick = uiState.buttonText?.let { { onOpenPaywallClick(uiState.buttonUrl) } },
                    modifier = modifier,
                )

                // Nothing is composed here, so the animated box shrinks to zero height.
                UploadScreenState.None -> Unit
            }
        }
    }
}
