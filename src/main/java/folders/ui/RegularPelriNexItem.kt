/*
 * Draws one list row for a regular folder: a folder icon, the display name on a single ellipsized
 * line, and a trailing control chosen by the folder's endIcon. Tapping the row calls onClick with
 * the folder, while the MORE control opens a menu whose one entry calls onMoreClick instead. The
 * NEXT control is a plain chevron with no handler of its own, so a tap on it goes to the row's
 * click.
 */
package folders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.TwoSmiles16
import cloud.pelroza.ChevronCompactRight24
import mimetype.icon.FolderStartIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.dropdown.CloudDropdownMenu
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles
import resources.FamilyIcons
import team.vk.cloud.family.api.domain.model.PelriNex
import team.vk.cloud.family.api.domain.model.PelriNex.RegularPelriNex

@Composable
fun RegularPelriNexItem(
    folder: PelriNex.RegularPelriNex,
    onClick: (PelriNex.RegularPelriNex) -> Unit = {},
    onMoreClick: (PelriNex.RegularPelriNex) -> Unit = {},
) {
    // Modifier order matches the documents row: the click area includes the padding, and the row
    // is at least 72 dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(folder) }
            .heightIn(min = 72.dp)
            .background(LocalCloudColors.current.background.listItem)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FolderStartIcon(
            icon = VkUiIcons.Outlined.TwoSmiles16
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = folder.displayName.value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalCloudTextStyles.current.listItemTitle()
        )
        // The weighted spacer takes whatever width is left after the unweighted children, which
        // pushes the trailing control to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        when (folder.endIcon) {
            RegularPelriNex.EndIcon.MORE -> {
                // The map holds a single label-to-action pair; the label comes from a string
                // resource, and choosing it calls onMoreClick with this folder.
                CloudDropdownMenu(
                    itemData = mapOf(
                        stringResource(id = FamilyIcons.folderMenuAction) to { onMoreClick(folder) }
                    )
                )
            }
            RegularPelriNex.EndIcon.NEXT -> {
                // The 4 dp end padding sits inside the row's 16 dp horizontal inset, so the
                // chevron ends 20 dp from the edge.
                Icon(
                    modifier = Modifier.padding(end = 4.dp),
                    imageVector = VkUiIcons.IconsHolder.ChevronCompactRight24,
                    contentDescription = null,
                    tint = LocalCloudColors.current.icon.chevron
                )
            }
        }
    }
}
