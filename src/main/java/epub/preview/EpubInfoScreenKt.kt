/*
 * Renders the details view for an EPUB file in the success state: a book icon, the file name, a
 * size and modification line, a read button, an optional save button and an optional hint bubble.
 * EpubBookInfoScreen picks a portrait or landscape arrangement, and both reuse BookIcon,
 * BookTitleAndInfo and ReadButton. User actions leave as PreviewEvent values through onEventSent.
 * The read button also opens the book itself, through an EpubInfoViewModel obtained from Hilt,
 * after sending Back.
 */
package epub.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cloud.colors.LocalCloudColors
import app.reader.ui.ComposeExtensions
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.core.utils.DateFormatter
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.preview.EpubInfoViewModel
import theme.textstyles.LocalCloudTextStyles
import uikit.compose.isPortrait
import uikit.compose.onLandscape
import uikit.compose.onPortrait
import uikit.compose.selectByOrientation

/**
 * Outer container: in portrait it fills the width with 24dp side padding, and in landscape it is
 * fixed at 420dp wide, with the content centered in both.
 */
@Composable
public fun EpubBookInfoScreen(
    state: PreviewState.Success,
    onEventSent: (event: PreviewEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .testTag("EpubPreview")
            .onPortrait {
                fillMaxWidth()
                padding(horizontal = 24.dp)
            }
            .onLandscape {
                width(420.dp)
            },
        contentAlignment = Alignment.Center
    ) {
        // The modifiers above and this branch each read the orientation separately, so a change to
        // one must be matched in the other.
        if (isPortrait()) {
            FileInfoBlockPortrait(state, onEventSent)
        } else {
            FileInfoBlockLandscape(state, onEventSent)
        }
    }
}

/**
 * Landscape arrangement: the icon sits beside a column with the text and the read button, and the
 * save button appears below that row only for public files.
 */
@Composable
private fun FileInfoBlockLandscape(
    fileInfo: PreviewState.Success,
    onEventSent: (PreviewEvent) -> Unit
) {
    Column {
        // weight(1f, fill = false) caps the row at the height left over without stretching it, so
        // the save button and spacer below keep their space.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BookIcon()
            Spacer(modifier = Modifier.width(40.dp))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                BookTitleAndInfo(fileInfo)
                Spacer(modifier = Modifier.height(14.dp))
                ReadButton(
                    fileInfo,
                    onEventSent
                )
            }
        }
        if (fileInfo.isPublicFile) {
            SaveToCloudButton(
                onEventSent = onEventSent
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Portrait arrangement: an upper box holds the centered icon and text, with the hint drawn over
 * its bottom edge, and the buttons sit in a lower full-width column.
 */
@Composable
private fun FileInfoBlockPortrait(
    fileInfo: PreviewState.Success,
    onEventSent: (PreviewEvent) -> Unit
) {
    Column {
        // BottomCenter alignment places the hint, when shown, at the bottom of this box, on top of
        // the lower part of the centered content column.
        Box(
            modifier = Modifier.weight(1f, fill = false),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BookIcon()
                Spacer(modifier = Modifier.height(selectByOrientation(48.dp, 24.dp)))
                BookTitleAndInfo(fileInfo)
                Spacer(modifier = Modifier.height(selectByOrientation(0.dp, 30.dp)))
            }
            // The hint is shown only in portrait and only when the state sets showReadHint.
            if (fileInfo.showReadHint) {
                ContinueReadingHint(
                    fileInfo,
                    onEventSent
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ReadButton(
                fileInfo,
                onEventSent
            )
            if (fileInfo.isPublicFile) {
                Spacer(modifier = Modifier.height(8.dp))
                SaveToCloudButton(
                    onEventSent = onEventSent
                )
            }
            // Bottom gap shrinks when the save button is present: a public file gets 8dp, the
            // button and then 40dp, while other files get a single 80dp gap.
            Spacer(modifier = Modifier.height(if (fileInfo.isPublicFile) 40.dp else 80.dp))
        }
    }
}

/**
 * Read button whose label follows isReadingStarted. When an onPositioned callback is given, it
 * receives the button's position in the root and its pixel width on every layout pass.
 */
@Composable
private fun ReadButton(
    fileInfo: PreviewState.Success,
    onEventSent: (PreviewEvent) -> Unit,
    onPositioned: ((Offset, Int) -> Unit)? = null
) {
    val buttonText = stringResource(
        if (fileInfo.isReadingStarted) {
            BookmarksScreenStrings.continueReading
        } else {
            BookmarksScreenStrings.startReading
        }
    )
    // The view model comes from Hilt for the current ViewModelStoreOwner, so it is separate from
    // the state and events passed in.
    val viewModel: EpubInfoViewModel = hiltViewModel()
    // The activity lookup may yield null, and in that case a click sends only Back and no file is
    // opened.
    val activity = ComposeExtensions.findActivity(LocalContext.current)
    // On click, Back is sent before openFile is called, so the preview is asked to close and the
    // reader is started from the same click.
    CloudLargeTextButton(
        modifier = Modifier
            .testTag("read_button")
            .onPortrait { fillMaxWidth() }
            .onLandscape { wrapContentWidth() }
            .onGloballyPositioned { coordinates ->
                onPositioned?.invoke(
                    Offset(
                        coordinates.positionInRoot().x,
                        coordinates.positionInRoot().y
                    ),
                    coordinates.size.width
                )
            },
        text = buttonText,
        colors = CloudButtonAppearance.accent(),
        onClick = {
            onEventSent(PreviewEvent.Back)
            activity?.let { activity ->
                viewModel.openFile(activity, fileInfo.fileInfo)
            }
        }
    )
}

/**
 * Full-width button with a transparent background and primary text color. A click sends the Share
 * event.
 */
@Composable
private fun SaveToCloudButton(
    onEventSent: (PreviewEvent) -> Unit
) {
    val buttonText = stringResource(BookmarksScreenStrings.saveToCloud)
    CloudLargeTextButton(
        modifier = Modifier.fillMaxWidth(),
        text = buttonText,
        colors = CloudButtonAppearance.custom(
            background = Color.Transparent,
            content = LocalCloudColors.current.text.primary
        ),
        onClick = {
            onEventSent(PreviewEvent.Share)
        }
    )
}

/**
 * Tint is Color.Unspecified, so the vector keeps its own colors. The size depends on orientation.
 */
@Composable
private fun BookIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(id = BookmarkDefaults.bookIcon),
        contentDescription = "",
        modifier = Modifier.size(selectByOrientation(80.dp, 120.dp)),
        tint = Color.Unspecified
    )
}

@Composable
private fun BookTitleAndInfo(fileInfo: PreviewState.Success) {
    val context = LocalContext.current
    val textColor = LocalCloudColors.current.text.primary

    // remember is keyed on fileSizeBytes, so the size string is formatted again whenever a later
    // state carries a different size.
    val fileSize by remember(fileInfo.fileSizeBytes) {
        mutableStateOf(
            ByteSizeFormatter.formatBytes(context.resources, fileInfo.fileSizeBytes, flags = 3)
        )
    }

    // The file name may take up to two lines and is cut with an ellipsis after that. It is
    // centered or start-aligned depending on orientation.
    Text(
        modifier = Modifier.testTag("file_name"),
        text = fileInfo.cloudFileName,
        color = textColor,
        textAlign = selectByOrientation(TextAlign.Center, TextAlign.Start),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = LocalCloudTextStyles.current.title
    )
    Spacer(modifier = Modifier.height(selectByOrientation(8.dp, 2.dp)))

    // One-line caption that fills the fileInfoLabel string with the formatted size value, its
    // units and the modification time in the pattern "dd MMM yyyy, HH:mm", where HH means a
    // 24-hour clock.
    Text(
        modifier = Modifier.testTag("file_info_label"),
        text = stringResource(
            BookmarksScreenStrings.fileInfoLabel,
            fileSize.value,
            fileSize.units,
            DateFormatter.formatDate(fileInfo.modifiedTime, "dd MMM yyyy, HH:mm")
        ),
        color = LocalCloudColors.current.text.secondary,
        maxLines = 1,
        style = LocalCloudTextStyles.current.caption
    )
}

/**
 * Tooltip bubble with the hint text and a small icon, with an arrow image below it. The column
 * stays transparent until the text reports a size.
 */
@Composable
fun ContinueReadingHint(
    state: PreviewState.Success,
    onEventSent: (PreviewEvent) -> Unit
) {
    // Starts at 0dp and is set from the column's measured width by onSizeChanged. The new value
    // triggers recomposition, which measures the text again against the real width.
    var parentMaxWidth by remember { mutableStateOf(0.dp) }
    // Turned on once the text has been measured and never turned off again for the life of this
    // composable.
    var isTooltipVisible by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Stays invisible until the hint text has been measured
            .alpha(if (isTooltipVisible) 1f else 0f)
            .onSizeChanged { size ->
                parentMaxWidth = with(density) { size.width.toDp() }
            },
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .background(
                    LocalCloudColors.current.background.tooltip, RoundedCornerShape(16.dp)
                )
                .padding(8.dp)
        ) {
            // Text width is capped at 90% of the column, with its 8dp padding inside the cap: a
            // 360dp column allows at most 324dp.
            Text(
                modifier = Modifier
                    .widthIn(max = parentMaxWidth * 0.9f)
                    .padding(8.dp)
                    .onSizeChanged { isTooltipVisible = true },
                text = stringResource(if (state.isReadingStarted) {
                    BookmarksScreenStrings.continueReadingHint
                } else {
                    BookmarksScreenStrings.startReadingHint
                }),
                color = LocalCloudColors.current.text.primary
            )
            // The icon is 20dp with ContentScale.None, so the drawable is drawn at its own size
            // and not scaled. Tapping it sends the Retry event.
            Image(
                painter = painterResource(id = BookmarkDefaults.hintButtonIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        onEventSent(PreviewEvent.Retry)
                    },
                contentScale = ContentScale.None
            )
        }
        // The arrow below the bubble is centered by the column and drawn unscaled.
        Image(
            painter = painterResource(id = BookmarkDefaults.hintArrow),
            contentDescription = null,
            contentScale = ContentScale.None
        )
    }
}
