package app.files.ui

import android.text.format.Formatter
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import app.cloud.colors.LocalCloudColors
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi
import team.vk.cloud.files.api.domain.model.CloudNode
import theme.textstyles.LocalCloudTextStyles
import java.text.DateFormat
import java.util.Date

/**
 * The metadata line of a node row: the size of a file and the modified date, in the secondary
 * text colour, as the file list row draws its subtitle.
 */
@Composable
fun NodeUi<CommonNodeDetails>.cloudNodeMetadata(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val parts = mutableListOf<String>()
    val nodeDetails = details
    if (nodeDetails == null || nodeDetails.type == CloudNode.Type.FILE) {
        parts += Formatter.formatShortFileSize(context, size)
    }
    if (nodeDetails != null) {
        // The node's modified time is in seconds.
        parts += DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(nodeDetails.modifiedTime * 1000))
    }
    Text(
        text = parts.joinToString(" · "),
        modifier = modifier,
        color = LocalCloudColors.current.text.secondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = LocalCloudTextStyles.current.subtitle
    )
}
