/*
 * Renders the loaded state of an archive preview: an illustration, the file name, a size and date
 * line, and buttons that report clicks to the caller as PreviewEvent values.
 * ArchiveInfoPreviewScreen sizes its outer box by orientation, then picks a portrait column layout
 * or a landscape row layout. Both layouts reuse the same icon, title, and button composables, so a
 * change to one of those shows up in both orientations. The save-to-cloud button and the spacing
 * and weights around it appear only when state.canSaveToCloud is true.
 */
package app.archive.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import archiveresources.ArchiveDrawables
import archiveresources.ArchiveStrings
import app.cloud.colors.LocalCloudColors
import uikit.compose.isPortrait
import uikit.compose.onLandscape
import uikit.compose.onPortrait
import uikit.compose.selectByOrientation as portraitOrLandscape
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonDefaults
import team.vk.cloud.core.ui.test.setDrawableId
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.core.utils.DateFormatter
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import viewerresources.ViewerDrawables

@Composable
fun ArchiveInfoPreviewScreen(state: LoadState.Success, onEventSent: (PreviewEvent) -> Unit) {
    // In portrait the box spans the full width minus 24dp on each side. In landscape it is fixed
    // at 420dp wide, and its content stays centered either way.
    Box(
        modifier = Modifier
            .testTag("ArchivePreview")
            .onPortrait {
                fillMaxWidth()
                padding(horizontal = 24.dp)
            }
            .onLandscape { width(420.dp) },
        contentAlignment = Alignment.Center
    ) {
        // The orientation is read again here to choose the layout tree. The modifiers above only
        // change the box's size.
        if (isPortrait()) {
            fileInfoBlockPortrait(state, onEventSent)
        } else {
            fileInfoBlockLandscape(state, onEventSent)
        }
    }
}

@Composable
private fun fileInfoBlockPortrait(state: LoadState.Success, onEventSent: (PreviewEvent) -> Unit) {
    Column {
        // The weighted box takes all the height the button column below does not use, which keeps
        // the buttons pinned to the bottom of the screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                archiveIcon(state.isPublicFile)
                Spacer(Modifier.height(portraitOrLandscape(48.dp, 24.dp)))
                archiveTitleAndInfo(state)
                Spacer(Modifier.height(portraitOrLandscape(0.dp, 30.dp)))
            }
        }
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            openButton(onEventSent)
            if (state.canSaveToCloud) {
                Spacer(Modifier.height(8.dp))
                saveToCloudButton(onEventSent)
            }
            // The bottom gap shrinks when the second button is shown. With saving allowed the
            // stack is an 8dp gap, the save button, then 40dp; without it, the open button is
            // followed by 80dp.
            Spacer(Modifier.height(if (state.canSaveToCloud) 40.dp else 80.dp))
        }
    }
}

@Composable
private fun fileInfoBlockLandscape(state: LoadState.Success, onEventSent: (PreviewEvent) -> Unit) {
    Column {
        // With saving allowed, the weights are 1, 3 and 1, so the info row gets three fifths of
        // the height. Without it, the row is the only weighted child and fills all the height.
        if (state.canSaveToCloud) {
            Spacer(Modifier.weight(1f))
        }
        Row(modifier = Modifier.weight(3f), verticalAlignment = Alignment.CenterVertically) {
            archiveIcon(state.isPublicFile)
            Spacer(Modifier.width(40.dp))
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                archiveTitleAndInfo(state)
                Spacer(Modifier.height(14.dp))
                openButton(onEventSent)
            }
        }
        if (state.canSaveToCloud) {
            // Bottom arrangement pushes the save button to the foot of its weighted slot, with
            // 24dp left below it.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Bottom) {
                saveToCloudButton(onEventSent)
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun archiveIcon(
    isPublic: Boolean
) {
    // Public files get the viewer's public-file illustration instead of the archive one.
    val iconId = if (isPublic) {
        ViewerDrawables.publicFileIllustration
    } else {
        ArchiveDrawables.archiveIllustration
    }
    // The unspecified tint keeps the illustration's own colors. The semantics block records which
    // drawable id was chosen, using a helper from a test utility package.
    Icon(
        painter = painterResource(iconId),
        contentDescription = "",
        modifier = Modifier
            .size(portraitOrLandscape(80.dp, 120.dp))
            .semantics { setDrawableId(iconId) },
        tint = Color.Unspecified
    )
}

@Composable
private fun archiveTitleAndInfo(state: LoadState.Success) {
    // Long file names are cut with an ellipsis after two lines.
    Text(
        text = state.cloudFileName,
        color = LocalCloudColors.current.text.primary,
        textAlign = portraitOrLandscape(TextAlign.Center, TextAlign.Start),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = LocalCloudTextStyles.current.title
    )
    Spacer(Modifier.height(portraitOrLandscape(8.dp, 2.dp)))
    // The context is captured here so the remember block below can reach its resources.
    val context = LocalContext.current
    // The size text is formatted when this enters composition and again whenever the file size
    // changes, since remember is keyed on it.
    val formattedSize by remember(state.fileSizeBytes) {
        mutableStateOf(ByteSizeFormatter.formatBytes(context.resources, state.fileSizeBytes, 3))
    }
    // The info string takes the formatted number and its units as separate arguments, followed by
    // the modified time formatted with the pattern dd MMM yyyy, HH:mm. The result is kept to one
    // line.
    Text(
        text = stringResource(
            ArchiveStrings.archiveInfo,
            formattedSize.value,
            formattedSize.units,
            DateFormatter.formatDate(state.modifiedTime, "dd MMM yyyy, HH:mm")
        ),
        color = LocalCloudColors.current.text.secondary,
        maxLines = 1,
        style = LocalCloudTextStyles.current.subtitle
    )
}

@Composable
private fun openButton(onEventSent: (PreviewEvent) -> Unit) {
    // The open button fills the width in portrait and wraps its text in landscape. Each click
    // sends OpenClicked.
    CloudButton(
        modifier = Modifier
            .testTag("open_button")
            .onPortrait { fillMaxWidth() }
            .onLandscape { wrapContentWidth() },
        text = stringResource(ArchiveStrings.openArchive),
        appearance = CloudButtonDefaults.primary(),
        onClick = { onEventSent(PreviewEvent.OpenClicked) }
    )
}

@Composable
private fun saveToCloudButton(onEventSent: (PreviewEvent) -> Unit) {
    // The outline button is tinted with the primary text color and fills the width in both
    // layouts. Each click sends SaveToCloudClicked.
    CloudButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(ArchiveStrings.saveToCloud),
        appearance = CloudButtonDefaults.outline(LocalCloudColors.current.text.primary),
        onClick = { onEventSent(PreviewEvent.SaveToCloudClicked) }
    )
}
