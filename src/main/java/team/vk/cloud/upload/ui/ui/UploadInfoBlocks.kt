/*
 * Builds the upload status cards shown on the upload screen: error plates, permission and Wi-Fi
 * prompts, upload and sync progress, and a completion notice. Nearly every card funnels into the
 * private UniversalInfoBlock, which lays out an icon, a title with an optional message, an
 * optional trailing widget and an optional bottom action inside CloudUploadInfoBlockContainer.
 * Plate-style errors take the longer path ErrorBlock or PlateHtmlBlock, then PlateBlock, then
 * UniversalInfoBlock, with PlateBlock choosing the background and default title. Uploading and
 * Sync skip UniversalInfoBlock and build their own row around CloudCircleProgress. Callers supply
 * every click callback, and the file keeps no state of its own.
 */
package team.vk.cloud.upload.ui.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.cloud.colors.inverse
import ids.CloudUploadTextStrings
import ids.CloudUploadUiIds
import resources.htmlToAnnotatedString
import theme2.localDarkTheme as LocalIsDarkTheme
import app.branetix.icons.CloudArrowUp20
import app.branetix.icons.Cancel16
import app.branetix.icons.Sync20
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.upload.ui.presentation.UploadScreenState
import ui.progress.CloudCircleProgress
import ui.progress.CloudPlate
import ui.progress.CloudUploadInfoBlockContainer

@Composable
internal fun ErrorBlock(
    plateText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The plain string becomes an AnnotatedString with no styling, so it can go through the same
    // annotated plate path that PlateHtmlBlock uses for formatted text.
    val annotatedPlateText = AnnotatedString(plateText)
    // No title is passed here, so PlateBlock falls back to the neutral background and the
    // ErrorTitle string.
    PlateBlock(
        plateText = annotatedPlateText,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
internal fun PlateBlock(
    plateText: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    onDetailsClick: (() -> Unit)? = null,
    textColor: Color = LocalCloudColors.current.text.primary,
) {
    // Background and title are both chosen from title: a null title gives the neutral background
    // plus the default ErrorTitle, and a non-null title gives the accent background plus that
    // title.
    val backgroundColor = if (title != null) {
        LocalCloudColors.current.background.accent
    } else {
        LocalCloudColors.current.background.neutral
    }
    // The whole card calls onClick, while onDetailsClick is wired only to the plate's first
    // button, which carries the message text; both may be null together.
    UniversalInfoBlock(
        title = title ?: stringResource(CloudUploadTextStrings.ErrorTitle),
        icon = UploadInfoBlockComposables.iconPadded,
        onClick = onClick,
        modifier = modifier,
        bottomAction = {
            CloudPlate.annotatedPlate(
                text = plateText,
                modifier = Modifier.fillMaxWidth(),
                firstButtonText = message,
                firstButtonClick = onDetailsClick,
                textColor = textColor,
            )
        },
        color = backgroundColor,
        trailing = UploadInfoBlockComposables.iconInfo,
    )
}

@Composable
internal fun NoPermissionsError(
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    clickOnDetails: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card itself gets an empty click handler, so tapping the body does nothing. The onClick
    // parameter is wired only to the plate's first button, and clickOnDetails to the second.
    UniversalInfoBlock(
        title = stringResource(CloudUploadTextStrings.NoPermissionsTitle),
        icon = UploadInfoBlockComposables.iconDefault,
        onClick = { },
        trailing = {
            Icon(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .clickable { onCloseClick.invoke() },
                imageVector = VkUiIcons.Outlined.Cancel16,
                contentDescription = null,
                tint = LocalCloudColors.current.icon.primary,
            )
        },
        bottomAction = {
            CloudPlate.plate(
                text = stringResource(CloudUploadTextStrings.NeSdelatSvoyuGalereyu),
                modifier = Modifier.fillMaxWidth(),
                firstButtonText = stringResource(CloudUploadTextStrings.Podrobnee),
                secondButtonText = stringResource(CloudUploadTextStrings.NoPermissionsDetailsLabel),
                firstButtonClick = onClick,
                secondButtonClick = clickOnDetails,
                textColor = LocalCloudColors.current.text.primary
            )
        },
        color = LocalCloudColors.current.background.accent,
        modifier = modifier,
    )
}

@Composable
internal fun PlateHtmlBlock(
    title: String,
    plateHtml: String,
    message: String?,
    onClick: () -> Unit,
    onDetailsClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Keyed on plateHtml, so the HTML is parsed again only when the markup string changes and not
    // on every recomposition.
    val annotatedPlateText = remember(plateHtml) {
        plateHtml.htmlToAnnotatedString()
    }

    PlateBlock(
        plateText = annotatedPlateText,
        onClick = onClick,
        onDetailsClick = onDetailsClick,
        message = message,
        title = title,
        textColor = if (LocalIsDarkTheme.current) {
            LocalCloudColors.current.text.inverse
        } else {
            LocalCloudColors.current.text.primary
        },
        modifier = modifier,
    )
}

@Composable
fun NoSpaceError(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // modifier has no default here, so callers must always pass one.
    ErrorBlock(
        plateText = stringResource(CloudUploadTextStrings.NoSpaceError),
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
fun NoWifiError(
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Three separate callbacks: the card body runs onClick, the cancel icon runs onCloseClick, and
    // the plate's only button runs onSettingsClick.
    UniversalInfoBlock(
        title = stringResource(CloudUploadTextStrings.NoWifi),
        icon = UploadInfoBlockComposables.iconAccent,
        onClick = onClick,
        trailing = {
            Icon(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .clickable { onCloseClick.invoke() },
                imageVector = VkUiIcons.Outlined.Cancel16,
                contentDescription = null,
                tint = LocalCloudColors.current.icon.primary
            )
        },
        bottomAction = {
            CloudPlate.plate(
                text = stringResource(CloudUploadTextStrings.paused),
                modifier = Modifier.fillMaxWidth(),
                firstButtonText = stringResource(CloudUploadTextStrings.ReadyIso),
                firstButtonClick = onSettingsClick,
            )
        },
        modifier = modifier,
    )
}

@Composable
internal fun Uploading(
    onBlockClick: () -> Unit,
    state: UploadScreenState.Uploading,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The caption is cached on both counts, so a change to either one rebuilds it. Progress
    // changes alone reuse the cached string.
    val message = remember(state.uploadedCount, state.totalCount) {
        // totalCount picks the plural form, and the format arguments are totalCount then
        // uploadedCount. For example, 2 of 5 uploaded picks the form for 5 and formats with (5,
        // 2).
        context.resources.getQuantityString(
            CloudUploadUiIds.CAPTION_ID,
            state.totalCount,
            state.totalCount, state.uploadedCount,
        )
    }

    // Unlike the UniversalInfoBlock cards, this builds its own row so the circular progress
    // indicator can replace the static icon; the whole card runs onBlockClick.
    CloudUploadInfoBlockContainer.infoBlockContainer(
        modifier = modifier.fillMaxWidth(),
        onClick = onBlockClick,
        content = {
            Row(
                modifier = Modifier.padding(6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // state.progress drives the ring around the cloud arrow icon, while the text below
                // shows counts rather than a percentage.
                CloudCircleProgress(
                    progress = state.progress,
                    icon = VkUiIcons.Outlined.CloudArrowUp20
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(CloudUploadTextStrings.uploading_progress_label),
                        color = LocalCloudColors.current.surface.primary,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.title,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                    )

                    Text(
                        text = message,
                        color = LocalCloudColors.current.surface.secondary,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.body,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        },
    )
}

@Composable
internal fun Sync(
    state: UploadScreenState.Sync,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Uses the same caching rule and argument order as Uploading, only with a different plural
    // resource. With totalCount 10 and uploadedCount 3, the form for 10 is chosen and formatted
    // with (10, 3).
    val message = remember(state.uploadedCount, state.totalCount) {
        context.resources.getQuantityString(
            CloudUploadUiIds.SUBTITLE_ID,
            state.totalCount,
            state.totalCount,
            state.uploadedCount,
        )
    }

    // No onClick is passed, so the sync card gets no handler from this file.
    CloudUploadInfoBlockContainer.infoBlockContainer(
        modifier = modifier.fillMaxWidth(),
        content = {
            Row(
                modifier = Modifier.padding(6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Same progress layout as Uploading, with the sync icon and title instead of the
                // upload ones.
                CloudCircleProgress(
                    progress = state.progress,
                    icon = VkUiIcons.Outlined.Sync20
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(CloudUploadTextStrings.SyncProgress),
                        color = LocalCloudColors.current.surface.primary,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.title,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                    )

                    Text(
                        text = message,
                        color = LocalCloudColors.current.surface.secondary,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.body,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        },
    )
}

@Composable
internal fun UploadCompleted(
    uploadedItemsCount: Int,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Not wrapped in remember, so the plural lookup runs on every recomposition.
    // uploadedItemsCount serves as both the plural selector and the only format argument, so 1
    // picks the singular form and formats with 1.
    val message = context.resources.getQuantityString(
        CloudUploadUiIds.TITLE_ID,
        uploadedItemsCount,
        uploadedItemsCount,
    )
    UniversalInfoBlock(
        title = stringResource(CloudUploadTextStrings.Vyglyadit_POKDA),
        icon = UploadInfoBlockComposables.iconSuccess,
        onClick = onClick,
        trailing = {
            Icon(
                modifier = Modifier
                    .padding(bottom = 14.dp)
                    .clickable { onCloseClick.invoke() },
                imageVector = VkUiIcons.Outlined.Cancel16,
                contentDescription = null,
                tint = LocalCloudColors.current.icon.primary
            )
        },
        message = message,
        modifier = modifier,
    )
}

@Composable
internal fun BigFileError(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Like NoSpaceError, this requires an explicit modifier and shows only a plate with the
    // default error title.
    ErrorBlock(
        plateText = stringResource(CloudUploadTextStrings.BigFileError),
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun UniversalInfoBlock(
    icon: @Composable () -> Unit,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    message: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    bottomAction: (@Composable () -> Unit)? = null,
    color: Color = LocalCloudColors.current.background.neutral
) {
    // Shared layout: an outer column holds a header row (icon, weighted text column, trailing),
    // with the optional bottom action below spanning the full width.
    CloudUploadInfoBlockContainer.infoBlockContainer(
        modifier = modifier,
        color = color,
        onClick = onClick,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The end padding keeps the trailing widget 6.dp clear of the container edge.
                Row(
                    modifier = Modifier.padding(end = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    icon.invoke()
                    // weight(1f) gives the text column all the width the icon and trailing widget
                    // leave free. Long titles wrap or ellipsize instead of pushing the trailing
                    // icon off the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The title may wrap to two lines before ellipsizing, while the message
                        // below is held to one line.
                        Text(
                            text = title,
                            color = LocalCloudColors.current.surface.primary,
                            maxLines = 2,
                            style = LocalCloudTextStyles.current.title,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                        )

                        // With no message, the title alone fills the text column and no empty line
                        // is reserved.
                        if (message != null) {
                            Text(
                                text = message,
                                color = LocalCloudColors.current.surface.secondary,
                                maxLines = 1,
                                style = LocalCloudTextStyles.current.body,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    trailing?.invoke()
                }
                // The bottom action is drawn after the header row, so plates always appear beneath
                // the icon and title and never beside them.
                bottomAction?.invoke()
            }
        },
    )
}
