/*
 * Renders one row of a file list: an icon built from the node's mime type and thumbnail, the
 * node's name, and optional slots for content under the name and for trailing actions.
 * FileListItem handles only layout and takes the two slots as composable lambdas.
 * FileListItemDefault fills those slots for nodes with common details, putting metadata under the
 * name and icon buttons at the end.
 */
package app.files.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.files.model.CommonNodeDetails
import app.files.model.NodeDetails
import app.files.model.NodeUi
import mimetype.icon.CloudNodeIcon
import theme.textstyles.LocalCloudTextStyles
import java.text.Normalizer

@Composable
fun FileListItem(
    data: NodeUi<out NodeDetails>,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(LocalCloudColors.current.background.primary)
            .padding(start = 16.dp, end = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CloudNodeIcon(data.mimeType, data.thumb)

        Spacer(Modifier.width(12.dp))

        // Weight 1 gives the column all width left after the icon and actions, so a long name is
        // cut with an ellipsis instead of pushing the actions off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = Normalizer.normalize(data.name, Normalizer.Form.NFC),
                color = LocalCloudColors.current.text.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = LocalCloudTextStyles.current.listItemTitle()
            )

            icon?.invoke()
        }

        // When there are no actions, the spacer is skipped as well, so the name column runs up to
        // the 2dp end padding.
        if (actions != null) {
            Spacer(Modifier.width(10.dp))
            actions()
        }
    }
}

@Composable
fun FileListItemDefault(data: NodeUi<CommonNodeDetails>, modifier: Modifier = Modifier) {
    // The derived state is keyed on data, so passing a new node object builds a fresh one; details
    // may be null, which hides the weblink button below.
    val effect by remember(data) { derivedStateOf { data.details } }
    FileListItem(
        data = data,
        modifier = modifier,
        icon = { data.cloudNodeMetadata() },
        actions = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The first button appears only for a node with a weblink enabled; the second one is
                // always shown.
                if (effect?.isWeblinkEnabled == true)
                    IconButton(onClick = {}) { FilesIcons.C24.UploadSquareSmall() }
                IconButton(onClick = {}) { FilesIcons.C24.UploadSquareLarge() }
            }
        }
    )
}
