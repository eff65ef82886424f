/*
 * Draws one search-result row for a file or folder: a 40 dp preview, the name with an optional
 * size-and-date line, and a ⋮ menu button. The preview comes from the compressed thumbnail URL
 * when it is set, otherwise from a node thumbnail fetched by nodeId, and falls back to a type icon
 * while loading or when neither source applies. Selection is read from the module's multiselect
 * controller and changes the background, the preview overlay and the menu button. Taps, long
 * presses and menu requests leave through callbacks.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import designsystem.R
import app.torlevan.di.torlevanModuleLocal as LocalMetasearchModule
import app.cloud.colors.LocalCloudColors as LocalAppColors
import app.ui.theme.LocalAppTypography
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * isDisabled trims the row: no start inset, 4 dp vertical padding instead of 11.5 dp, no subtitle,
 * no menu button and no long-press callback, though a plain tap still calls onShowInFolder.
 */
@Composable
fun FileItem(
    file: SearchResultUi.File,
    onShowInFolder: () -> Unit = {},
    onMenuAction: (View, SearchResultUi.File) -> Unit = { _: View, _: SearchResultUi.File -> },
    onMenuOpened: () -> Unit = {},
    isDisabled: Boolean = false,
) {
    // Used by the menu button's clickable inside the ComposeView; the row's combinedClickable
    // creates its own source.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on file, so the loaded bitmap, the icon and both thumbnail sources reset when a
    // different file is passed, and survive recomposition while the file stays equal.
    val imageBitmap = remember(file) { mutableStateOf<ImageBitmap?>(null) }
    val imageVector = remember(file) { mutableStateOf<ImageVector?>(null) }
    // These start from the file's nodeId and compressed thumbnail; either may be cleared below so
    // the row falls back to the type icon.
    val cloudHash = remember(file) { mutableStateOf<String?>(file.nodeId) }
    val cloudUrl = remember(file) { mutableStateOf<String?>(file.thumbnailCompressed) }
    val context = LocalContext.current
    val selectionManager = LocalMetasearchModule.current.multiselectController
    // Looked up by fileId during composition; it drives the background tint, the check overlay and
    // whether the menu button reacts.
    val isSelected = selectionManager.isNodeSelected(file.fileId)
    val backgroundColor = if (isSelected) Modifier.background(LocalAppColors.current.background.selectedItem) else Modifier
    // Top and bottom padding take the same values: 11.5 dp for a normal row, 4 dp for a disabled
    // one.
    val bottomPadding = if (!isDisabled) 11.5.dp else 4.dp
    val itemBottomPadding = if (!isDisabled) 11.5.dp else 4.dp

    // Indication is null, so neither a tap nor a long press shows a ripple.
    Row(
        modifier = backgroundColor
            .fillMaxWidth()
            .padding(start = if (!isDisabled) 11.dp else 0.dp, top = bottomPadding, bottom = itemBottomPadding)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = { if (!isDisabled) onMenuOpened() },
                onClick = { onShowInFolder() }
            )
            .testTag("FileItemTag"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.testTag("FileImage")
        ) {
            val module = LocalMetasearchModule.current
            // The type icon for the name and the directory flag is the fallback in every branch
            // below.
            val defString = module.cloudDrawableProvider.getIconResIdForName(file.name, file.isDirectory)
            // Excluded files get no thumbnail, only the type icon
            if (module.cloudDrawableProvider.isSupportedExtension(file.name)) {
                // With both sources cleared, the branches below go straight to the type icon, and
                // the clearing repeats on every recomposition.
                cloudUrl.value = null
                cloudHash.value = null
            }
            // The URL outranks nodeId, so for a file that has both, only loadImage runs.
            if (cloudUrl.value != null) {
                // Keyed on the file's hash code, the load starts once per file and restarts only
                // when that hash changes; a finished load writes imageBitmap, which recomposes
                // this Box.
                LaunchedEffect(file.hashCode()) {
                    module.imageLoader
                        .loadImage(context, cloudUrl.value!!, false, true) { drawable ->
                            if (drawable != null) {
                                // The drawable is rasterized at its intrinsic size in ARGB_8888; a
                                // null drawable leaves the type icon in place.
                                imageBitmap.value = drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                                    .asImageBitmap()
                            }
                        }
                }
                // The type icon shows until the bitmap arrives, or for good if the loader returns
                // nothing.
                if (imageBitmap.value == null) {
                    imageVector.value = ImageVector.vectorResource(id = defString)
                }
            } else if (cloudHash.value != null) {
                // Same flow as the URL branch, but the thumbnail is looked up by the node hash.
                LaunchedEffect(file.hashCode()) {
                    module.imageLoader
                        .loadNodeThumbnail(cloudHash.value!!, context) { drawable ->
                            if (drawable != null) {
                                imageBitmap.value = drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                                    .asImageBitmap()
                            }
                        }
                }
                if (imageBitmap.value == null) {
                    imageVector.value = ImageVector.vectorResource(id = defString)
                }
            } else {
                imageVector.value = ImageVector.vectorResource(id = defString)
            }

            // Once a bitmap is loaded it takes precedence; the vector is shown only while
            // imageBitmap is still null.
            val bmp = imageBitmap.value
            if (bmp != null) {
                // Thumbnails are cropped into a 40 dp square with 8 dp rounded corners, while
                // icons are drawn unclipped at the same size.
                Image(
                    bitmap = bmp,
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                    filterQuality = DrawScope.DefaultFilterQuality
                )
            } else if (imageVector.value != null) {
                Image(
                    imageVector = imageVector.value!!,
                    contentDescription = "",
                    modifier = Modifier.size(40.dp)
                )
            }

            // Drawn after the preview inside the same Box, so the selection mark covers it.
            if (isSelected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_selected),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // weight(1f) gives the text column the width left between the preview and the menu button;
        // files get a 3 dp end gap, folders none.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = if (!file.isDirectory) 3.dp else 0.dp
                )
                .weight(1f)
        ) {
            EllipsizedText(
                text = file.name,
                style = LocalAppTypography.current.itemTitle
            )
            if (!file.isDirectory && !isDisabled) {
                // Folders and disabled rows show only the name; a null from formatSizeAndDate
                // renders an empty Text rather than no line.
                val dateText = LocalMetasearchModule.current.searchUtils.formatSizeAndDate(file.sizeBytes, file.updTimestamp)
                Text(
                    text = dateText ?: "",
                    modifier = Modifier,
                    style = LocalAppTypography.current.itemSubtitle
                )
            }
        }

        // Raised by the menu button click and consumed in the next composition of the ComposeView
        // content.
        val menuOpen = remember { mutableStateOf(false) }
        val currentFile = rememberUpdatedState(file)
        val currentIsSelected = rememberUpdatedState(isSelected)
        if (!isDisabled) {
            // The ⋮ button sits in a ComposeView hosted by AndroidView so that onMenuAction
            // receives a real View to anchor a popup to. The factory runs once, so isSelected and
            // file are read inside it through updated state holders.
            AndroidView(
                factory = { ctx: Context ->
                    ComposeView(ctx).apply {
                        setContent {
                            // When the flag is up, this ComposeView's own View is passed to
                            // onMenuAction with the latest file, and the flag is lowered in the
                            // same pass so one click triggers one call.
                            if (menuOpen.value) {
                                onMenuAction(LocalView.current, currentFile.value)
                                menuOpen.value = false
                            }
                            // A selected row ignores menu clicks; the 40 dp high box is the tap
                            // target around the 20 dp icon.
                            Box(
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) { if (!currentIsSelected.value) menuOpen.value = true }
                                    .testTag("FileActions")
                                    .height(40.dp)
                            ) {
                                // Alpha 0 hides the icon in a selected row but keeps its space, so
                                // the row layout does not shift when selection changes.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_more),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 3.dp, end = 15.dp)
                                        .size(20.dp)
                                        .align(Alignment.Center),
                                    alignment = Alignment.CenterEnd,
                                    contentScale = ContentScale.Crop,
                                    alpha = if (!currentIsSelected.value) 1f else 0f
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
