package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.imagegen.R
import app.imagegen.compose.ActionRow
import app.viewer.MoreActionsBottomSheetState
import app.viewer.ViewerEvent
import theme.textstyles.LocalCloudTextStyles

/**
 * Content of the viewer's more-actions sheet: the image size, then share and download. The sheet
 * around it closes through [onDismiss] or after an item is chosen.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun MoreActionsBottomSheet(
    state: MoreActionsBottomSheetState,
    onItemClick: (ViewerEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(vertical = 8.dp)) {
        Text(
            text = "${state.sizeInKb} " + stringResource(R.string.byte_kb),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = LocalCloudColors.current.text.secondary,
            style = LocalCloudTextStyles.current.body,
        )
        ActionRow(
            iconRes = R.drawable.ic_share,
            text = stringResource(R.string.button_share),
            onClick = { onItemClick(ViewerEvent.OnShareClick) },
        )
        ActionRow(
            iconRes = R.drawable.download,
            text = stringResource(R.string.button_download),
            onClick = { onItemClick(ViewerEvent.OnDownloadClick) },
        )
    }
}
