package mimetype.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.articles20
import app.branetix.icons.bookSpread20
import app.branetix.icons.bracketsSquareSlash20
import app.branetix.icons.brush20
import app.branetix.icons.calendar20
import app.branetix.icons.document20
import app.branetix.icons.documentList20
import app.branetix.icons.documentStats20
import app.branetix.icons.documentTable20
import app.branetix.icons.mail20
import app.branetix.icons.music20
import app.branetix.icons.picture20
import app.branetix.icons.videoSquareOutline20
import app.branetix.icons.zip20
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons.Outlined
import team.vk.cloud.files.api.domain.model.FileMask
import team.vk.cloud.files.api.domain.model.MimeType

@Composable
fun MimeTypeIcon(
    mimeType: MimeType,
    modifier: Modifier = Modifier,
) = IconWithPalette(
    icon = mimeType.iconForMimeType(),
    palette = paletteForMimeType(type = mimeType, mask = null),
    modifier = modifier
)

@Composable
fun IconWithPalette(icon: ImageVector, palette: MimeTypeIconPalette, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = LocalCloudShapes.current.fileIconShape,
        color = palette.backgroundColor,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(size = 20.dp)
                .padding(all = 14.dp),
            tint = palette.iconColor
        )
    }
}


@Composable
private fun paletteForMimeType(type: MimeType, mask: FileMask?): MimeTypeIconPalette {
    val fileColors = LocalCloudColors.current.fileColors
    val iconColors = LocalCloudColors.current.iconColors

    // A virus mask overrides every type-specific palette, so infected files look the same whatever
    // their type. Callers that pass null never reach this branch.
    if (mask == FileMask.VIRUS_MASK) return MimeTypeIconPalette(
        backgroundColor = iconColors.colorIconNegative,
        iconColor = iconColors.colorIconContrast
    )

    return when(type) {
        // PDF keeps the neutral "other" background but borrows the presentation icon tint. It is
        // not grouped with PPT, whose background differs.
        MimeType.PDF -> MimeTypeIconPalette(
            backgroundColor = fileColors.colorBackgroundFileOther,
            iconColor = fileColors.colorIconFilePresentationInvariably,
        )
        MimeType.WORD -> MimeTypeIconPalette(
            backgroundColor =  fileColors.colorBackgroundFileDocument,
            iconColor = fileColors.colorIconFileDocumentInvariably,
        )
        MimeType.EXCEL -> MimeTypeIconPalette(
            backgroundColor = fileColors.colorBackgroundFileTable,
            iconColor = fileColors.colorIconFileTableInvariably,
        )
        // Both presentation types share one palette, matching their shared icon in
        // iconForMimeType.
        MimeType.PPT, MimeType.PRESENTATION -> MimeTypeIconPalette(
            backgroundColor = fileColors.colorBackgroundFilePresentation,
            iconColor = fileColors.colorIconFilePresentationInvariably,
        )

        else -> MimeTypeIconPalette(
            backgroundColor = fileColors.colorBackgroundFileOther,
            iconColor = iconColors.colorIconMedium,
        )
    }
}


/**
 * Types with no entry in the map fall back to the generic document icon. The map is rebuilt on
 * every call, so a lookup costs one small map allocation per composition.
 */
private fun MimeType.iconForMimeType(): ImageVector = mapOf(
    MimeType.IMAGE to Outlined.picture20,
    MimeType.VIDEO to Outlined.videoSquareOutline20,
    MimeType.AUDIO to Outlined.music20,
    MimeType.TEXT to Outlined.articles20,
    MimeType.PLAIN_TEXT to Outlined.articles20,
    MimeType.SOURCE to Outlined.bracketsSquareSlash20,
    MimeType.ARCHIVE to Outlined.zip20,
    MimeType.ARCHIVE_ZIP to Outlined.zip20,
    MimeType.EBOOK to Outlined.bookSpread20,
    MimeType.EBOOK_EPUB to Outlined.bookSpread20,
    MimeType.PDF to Outlined.document20,
    MimeType.PHOTOSHOP to Outlined.brush20,
    MimeType.EMAIL to Outlined.mail20,
    MimeType.CALENDAR to Outlined.calendar20,
    MimeType.WORD to Outlined.documentList20,
    MimeType.EXCEL to Outlined.documentTable20,
    MimeType.PPT to Outlined.documentStats20,
    MimeType.PRESENTATION to Outlined.documentStats20
).getOrDefault(key = this, default = Outlined.document20)
