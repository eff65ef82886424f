/*
 * Maps each CloudFileType to an icon drawable, a tint color and a background color resource, and
 * picks the icon glyph size for each layout. The plain mappers return raw resource ids, so
 * non-Compose code such as fileTypeIconRes can use them. The Composable wrappers turn the color
 * ids into Color through colorResource, so they can only run during composition. Only WORD, EXCEL,
 * PPT/PRESENTATION and PDF get their own tint and background, and all other types share the
 * default pair. Because these when expressions have no else branch, a new CloudFileType constant
 * must be added to each one or compilation fails.
 */
package app.filetype

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.EmptyStateColors
import app.resources.EmptyStateIcons
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize

/**
 * Resolves iconTintRes to a Color; colorResource reads the current composition's resources, so
 * this cannot be called outside a Composable.
 */
@Composable
internal fun CloudFileType.toIconTint(): Color = colorResource(iconTintRes())

/**
 * Same as toIconTint, but for the background color resource that fills the placeholder box.
 */
@Composable
internal fun CloudFileType.toBackgroundColor(): Color = colorResource(backgroundColorRes())

/**
 * Size of the glyph drawn inside the placeholder; PDF always gets a larger glyph than other types
 * in the same layout.
 */
internal fun CloudFileType.iconSizeFor(size: CloudItemIconSize): Dp =
    when (size) {
        // Grid layout: a PDF gets 40.dp and any other type gets 28.dp.
        CloudItemIconSize.Grid ->
            if (this == CloudFileType.PDF) 40.dp else 28.dp
        // List layout: a PDF gets 24.dp and any other type gets 20.dp.
        CloudItemIconSize.List ->
            if (this == CloudFileType.PDF) 24.dp else 20.dp
    }

/**
 * Every constant maps to exactly one icon, and related constants share one, so PPT and
 * PRESENTATION draw the same glyph.
 */
fun CloudFileType.iconRes(): Int =
    when (this) {
        CloudFileType.WORD -> EmptyStateIcons.wordIcon
        CloudFileType.EXCEL -> EmptyStateIcons.excelIcon
        CloudFileType.PPT, CloudFileType.PRESENTATION -> EmptyStateIcons.presentationIcon
        CloudFileType.PDF -> EmptyStateIcons.pdfIcon

        CloudFileType.IMAGE -> EmptyStateIcons.imageIcon
        CloudFileType.VIDEO -> EmptyStateIcons.videoIcon
        // A playlist reuses the single-track audio icon.
        CloudFileType.AUDIO, CloudFileType.AUDIO_PLAYLIST -> EmptyStateIcons.audioIcon
        CloudFileType.EMAIL -> EmptyStateIcons.emailIcon

        CloudFileType.CALENDAR -> EmptyStateIcons.calendarIcon
        CloudFileType.LINK -> EmptyStateIcons.linkIcon

        // Trailing commas let the grouped constants share one arrow.
        CloudFileType.TEXT,
        CloudFileType.PLAIN_TEXT,
        CloudFileType.MARKDOWN,
        -> EmptyStateIcons.textIcon

        // Markup, data and source files all draw the code icon.
        CloudFileType.HTML,
        CloudFileType.JSON,
        CloudFileType.SOURCE,
        -> EmptyStateIcons.codeIcon

        CloudFileType.ARCHIVE, CloudFileType.ARCHIVE_ZIP -> EmptyStateIcons.archiveIcon
        CloudFileType.EBOOK, CloudFileType.EBOOK_EPUB -> EmptyStateIcons.ebookIcon
        CloudFileType.PHOTOSHOP -> EmptyStateIcons.photoshopIcon
        // Types with no dedicated glyph, GENERAL included, fall into the general icon.
        CloudFileType.GENERAL,
        CloudFileType.APK,
        CloudFileType.EXE,
        CloudFileType.PASSBOOK,
        CloudFileType.USER_CARD,
        CloudFileType.WEBFEED,
        -> EmptyStateIcons.generalIcon
    }

/**
 * Only the four office and PDF types get a dedicated tint resource.
 */
fun CloudFileType.iconTintRes(): Int =
    when (this) {
        CloudFileType.WORD -> EmptyStateColors.wordTint
        CloudFileType.EXCEL -> EmptyStateColors.excelTint
        CloudFileType.PPT, CloudFileType.PRESENTATION -> EmptyStateColors.presentationTint
        CloudFileType.PDF -> EmptyStateColors.pdfTint
        // Every other type is listed here explicitly, so each one resolves to defaultTint.
        CloudFileType.IMAGE,
        CloudFileType.VIDEO,
        CloudFileType.AUDIO,
        CloudFileType.AUDIO_PLAYLIST,
        CloudFileType.ARCHIVE,
        CloudFileType.ARCHIVE_ZIP,
        CloudFileType.EBOOK,
        CloudFileType.EBOOK_EPUB,
        CloudFileType.HTML,
        CloudFileType.JSON,
        CloudFileType.SOURCE,
        CloudFileType.TEXT,
        CloudFileType.PLAIN_TEXT,
        CloudFileType.MARKDOWN,
        CloudFileType.PHOTOSHOP,
        CloudFileType.EMAIL,
        CloudFileType.CALENDAR,
        CloudFileType.LINK,
        CloudFileType.APK,
        CloudFileType.EXE,
        CloudFileType.PASSBOOK,
        CloudFileType.USER_CARD,
        CloudFileType.WEBFEED,
        CloudFileType.GENERAL,
        -> EmptyStateColors.defaultTint
    }

/**
 * Follows the same split as iconTintRes: the same four types get their own background and all the
 * rest share one.
 */
fun CloudFileType.backgroundColorRes(): Int =
    when (this) {
        CloudFileType.WORD -> EmptyStateColors.wordBackground
        CloudFileType.EXCEL -> EmptyStateColors.excelBackground
        CloudFileType.PPT, CloudFileType.PRESENTATION -> EmptyStateColors.presentationBackground
        CloudFileType.PDF -> EmptyStateColors.pdfBackground
        // Every remaining type resolves to defaultBackground, matching the tint grouping above.
        CloudFileType.IMAGE,
        CloudFileType.VIDEO,
        CloudFileType.AUDIO,
        CloudFileType.AUDIO_PLAYLIST,
        CloudFileType.ARCHIVE,
        CloudFileType.ARCHIVE_ZIP,
        CloudFileType.EBOOK,
        CloudFileType.EBOOK_EPUB,
        CloudFileType.HTML,
        CloudFileType.JSON,
        CloudFileType.SOURCE,
        CloudFileType.TEXT,
        CloudFileType.PLAIN_TEXT,
        CloudFileType.MARKDOWN,
        CloudFileType.PHOTOSHOP,
        CloudFileType.EMAIL,
        CloudFileType.CALENDAR,
        CloudFileType.LINK,
        CloudFileType.APK,
        CloudFileType.EXE,
        CloudFileType.PASSBOOK,
        CloudFileType.USER_CARD,
        CloudFileType.WEBFEED,
        CloudFileType.GENERAL,
        -> EmptyStateColors.defaultBackground
    }
