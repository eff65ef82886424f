/*
 * Holds ready-made composable lambdas for upload status UI: two draw the open-uploads chevron, two
 * draw an EmptyStateIcons icon with an accent or secondary tint, and three render
 * CloudUploadStatusInfoBlock with fixed banner models and empty callbacks.
 */
package upload.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.filetab2.BannerModel
import emptystate.icons.EmptyStateIcons
import unlimitedUploadAfterPayDialog.loadImageVector

object UploadStatusInfoBlockSingletons {
    /**
     * Same content as statusLine; both only draw OpenUploadsChevron.
     */
    val blankStatus = @Composable {
        OpenUploadsChevron()
    }
    /**
     * The tint is read from LocalCloudColors when the lambda runs, so it follows the current
     * composition's colors.
     */
    val iconStatus = @Composable {
        StatusIcon(
            ImageVector.loadImageVector(
                resourceId = EmptyStateIcons.PermanentlyDeleted
            ),
            tint = LocalCloudColors.current.icons.accent,
        )
    }

    val statusLine = @Composable {
        OpenUploadsChevron()
    }

    /**
     * Like iconStatus, but uses the Info icon with the secondary tint.
     */
    val iconStatusAlt = @Composable {
        StatusIcon(
            ImageVector.loadImageVector(
                resourceId = EmptyStateIcons.Info,
            ),
            tint = LocalCloudColors.current.icons.secondary,
        )
    }

    /**
     * Dual-button banner fixed at 3 done of 6 total; its click and dismiss handlers do nothing.
     */
    private val retryButtons = @Composable {
        CloudUploadStatusInfoBlock(
            status = BannerModel.DualButtonModel(
                done = 3,
                total = 6,
            ),
            onClick = {
            },
            onDismiss = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }

    /**
     * Progress-button banner for a count of 2, padded 8dp like the other banners.
     */
    private val actionButtons = @Composable {
        CloudUploadStatusInfoBlock(
            status = BannerModel.ProgressButtonModel(
                count = 2,
            ),
            onClick = {
            },
            onDismiss = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }

    /**
     * Single-button banner for a count of 6, also with no-op callbacks.
     */
    private val secondaryButtons = @Composable {
        CloudUploadStatusInfoBlock(
            status = BannerModel.SingleButtonModel(
                count = 6,
            ),
            onClick = {
            },
            onDismiss = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }
}
