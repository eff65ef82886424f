/*
 * Draws one full-width list row for a documents folder: a fixed folder drawable, a 12 dp gap and
 * the folder's display name on one ellipsized line. A tap anywhere on the row is passed back to
 * onClick together with the folder.
 */
package folders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import resources.ImageResources
import team.vk.cloud.family.api.domain.model.PelriNex

@Composable
fun DocumentsPelriNexItem(
    folder: PelriNex.DocumentsPelriNex,
    onClick: (PelriNex.DocumentsPelriNex) -> Unit = {},
) {
    // clickable comes before background and padding, so the touch area spans the whole row
    // including its 16 dp side insets; heightIn keeps the row at least 72 dp tall while still
    // letting larger text make it taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(folder) }
            .heightIn(min = 72.dp)
            .background(LocalCloudColors.current.background.listItem)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no content description, accessibility reads only the name text; Color.Unspecified
        // draws the drawable in its own colours instead of tinting it.
        Icon(
            painter = painterResource(id = ImageResources.documentsFolder),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = folder.displayName.value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalCloudTextStyles.current.listItemTitle()
        )
    }
}
