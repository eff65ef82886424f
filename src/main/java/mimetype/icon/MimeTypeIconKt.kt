/*
 * Renders a file-type badge: a shaped, colored surface holding a tinted 20dp glyph chosen from a
 * MimeType. MimeTypeIcon picks the glyph with iconForMimeType and the colors with
 * paletteForMimeType, then passes both to IconWithPalette to draw. Colors and shape come from
 * composition locals, so the result follows the active theme. Types without their own entry fall
 * back to a generic document glyph and a neutral palette.
 */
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
import app.branetix.icons.Articles20
import app.branetix.icons.BookSpread20
import app.branetix.icons.getBracketsSquareSlash20
import app.branetix.icons.getBrush20
import app.branetix.icons.Calendar20
import app.branetix.icons.Document20
import app.branetix.icons.DocumentList20
import app.branetix.icons.DocumentStats20
import app.branetix.icons.DocumentTable20
import app.branetix.icons.Mail20
import app.branetix.icons.Music20
import app.branetix.icons.Picture20
import app.branetix.icons.VideoSquare20
import app.branetix.icons.Zip20
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons.Outlined
import team.vk.cloud.files.api.domain.model.FileMask
import team.vk.cloud.files.api.domain.model.MimeType

/**
 * The mask is always null here, so the badge depends on the MIME type alone; IMAGE, for example,
 * gets Picture20 and the fallback neutral palette.
 */
@Composable
fun MimeTypeIcon(
    mimeType: MimeType,
    modifier: Modifier = Modifier,
) = IconWithPalette(
    icon = mimeType.iconForMimeType(),
    palette = paletteForMimeType(type = mimeType, mask = null),
    modifier = modifier
)

/**
 * Draws any glyph and palette pair; the shape always comes from the theme, not from the caller.
 */
@Composable
fun IconWithPalette(icon: ImageVector, palette: MimeTypeIconPalette, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = LocalCloudShapes.current.fileIconShape,
        color = palette.backgroundColor,
    ) {
        // 14dp of padding on each side of the 20dp glyph gives 48dp of content, which sizes the
        // surface unless the caller's modifier sets another size.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(all = 14.dp)
                .size(size = 20.dp),
            tint = palette.iconColor
        )
    }
}


/**
 * Must run in composition because it reads the theme's color locals; the mask is checked before
 * the type, so a virus mask overrides every MIME color.
 */
@Composable
private fun paletteForMimeType(type: MimeType, mask: FileMask?): MimeTypeIconPalette {
    val fileColors = LocalCloudColors.current.palette
    val iconColors = LocalCloudColors.current.icon

    if (mask == FileMask.VIRUS_MASK) return MimeTypeIconPalette(
        backgroundColor = iconColors.colorIconNegative,
        iconColor = iconColors.colorIconContrast
    )

    // Only PDF, WORD, EXCEL, PPT and PRESENTATION get their own colors, and PDF pairs the neutral
    // background with the presentation tint; any other type, such as AUDIO, gets the neutral
    // background and the medium icon color.
    return when(type) {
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
 * Types that share a glyph, such as ARCHIVE and ARCHIVE_ZIP, map to the same icon, and any
 * unlisted type gets Document20, the same glyph as PDF.
 */
private fun MimeType.iconForMimeType(): ImageVector = mapOf(
    MimeType.IMAGE to Outlined.Picture20,
    MimeType.VIDEO to Outlined.VideoSquare20,
    MimeType.AUDIO to Outlined.Music20,
    MimeType.TEXT to Outlined.Articles20,
    MimeType.PLAIN_TEXT to Outlined.Articles20,
    MimeType.SOURCE to Outlined.getBracketsSquareSlash20(),
    MimeType.ARCHIVE to Outlined.Zip20,
    MimeType.ARCHIVE_ZIP to Outlined.Zip20,
    MimeType.EBOOK to Outlined.BookSpread20,
    MimeType.EBOOK_EPUB to Outlined.BookSpread20,
    MimeType.PDF to Outlined.Document20,
    MimeType.PHOTOSHOP to Outlined.getBrush20(),
    MimeType.EMAIL to Outlined.Mail20,
    MimeType.CALENDAR to Outlined.Calendar20,
    MimeType.WORD to Outlined.DocumentList20,
    MimeType.EXCEL to Outlined.DocumentTable20,
    MimeType.PPT to Outlined.DocumentStats20,
    MimeType.PRESENTATION to Outlined.DocumentStats20
).getOrDefault(key = this, defaultValue = Outlined.Document20)
