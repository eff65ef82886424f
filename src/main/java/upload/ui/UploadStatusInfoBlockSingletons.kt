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

/**
 * Fixed composable samples of upload status rows and banners, each built with constant arguments.
 */
object UploadStatusInfoBlockSingletons {
    /**
     * Same content as statusLine; both render only the chevron preview.
     */
    val blankStatus = @Composable {
        OpenUploadsChevronPreview()
    }
    val iconStatus = @Composable {
        // The accent tint is read from LocalCloudColors, so this lambda must run inside a
        // composition that provides it.
        StatusIconPreview(
            ImageVector.loadImageVector(
                resourceId = EmptyStateIcons.PermanentlyDeleted
            ),
            tintColor = LocalCloudColors.current.icons.accent,
        )
    }

    val statusLine = @Composable {
        OpenUploadsChevronPreview()
    }

    val iconStatusAlt = @Composable {
        StatusIconPreview(
            ImageVector.loadImageVector(
                resourceId = EmptyStateIcons.Info,
            ),
            tintColor = LocalCloudColors.current.icons.secondary,
        )
    }

    /**
     * Click handlers are empty, so these banners render but do nothing when tapped; ids 3, 2 and 6
     * are fixed.
     */
    private val retryButtons = @Composable {
        CloudUploadStatusInfoBlock(
            item = BannerModel.DualButtonModel(
                id = 3,
                textRes = 6,
            ),
            onPrimaryActionClick = {
            },
            onSecondaryActionClick = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }

    private val actionButtons = @Composable {
        CloudUploadStatusInfoBlock(
            item = BannerModel.ProgressButtonModel(
                id = 2,
            ),
            onPrimaryActionClick = {
            },
            onSecondaryActionClick = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }

    private val secondaryButtons = @Composable {
        CloudUploadStatusInfoBlock(
            item = BannerModel.SingleButtonModel(
                id = 6,
            ),
            onPrimaryActionClick = {
            },
            onSecondaryActionClick = {
            },
            modifier = Modifier.padding(8.dp),
        )
    }
}
