package mimetype.icon

import account.Thumb2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import team.vk.cloud.files.api.domain.model.MimeType

/**
 * The start icon of a file row: the file type's icon on its palette. The thumb is not drawn here,
 * so a file with a thumb shows its type icon too.
 */
@Composable
fun CloudNodeIcon(mimeType: MimeType, thumb: Thumb2?, modifier: Modifier = Modifier) {
    MimeTypeIcon(mimeType = mimeType, modifier = modifier)
}
