/*
 * Draws one search result as a grid tile: a thumbnail or type icon, a checkbox at the top, a name
 * bar with a more-actions button at the bottom, and a tinted mask when the file is selected.
 * FileItemGrid stacks GridFileItemImage under a Column holding MultiselectButton and
 * GridFileInfoRow. Taps and long presses are reported upward with the file's position in
 * viewState.items. The tile's selected look comes from the multiselect controller in
 * torlevanModuleLocal, while the checkbox's own click branch goes by file.isSelected. The name bar
 * is hosted in a separate ComposeView so the menu callback can be given an Android View.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import app.torlevan.di.torlevanModuleLocal
import app.resourceids.ResourceIds.Drawables
import app.search.compose.getSearchInjectorLocal as searchInjectorLocal
import app.ui.theme2.localSearchColors
import androidx.compose.material3.Text
import app.ui.theme3.LocalCloudTextStyles
import theme.LocalTorlevanTheme
import search.filters2.SearchResultsState
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun FileItemGrid(
    file: SearchResultUi.File,
    viewState: SearchResultsState,
    modifier: Modifier,
    onFileClicked: (SearchResultUi.File, Int) -> Unit,
    onFileLongClicked: (Int) -> Unit,
    onShowMenuClicked: (View, SearchResultUi.File) -> Unit = { _, _ -> }
) {
    val torlevanComponent = torlevanModuleLocal.current

    // Looked up by file.fileId, while the thumbnail code below works from file.nodeId.
    val isCheck = torlevanComponent.multiselectController.isNodeSelected(file.fileId)

    // Only folders get the card background colour; files keep the caller's modifier so the
    // thumbnail fills the tile.
    val modifier2 =
        if (file.isDirectory) {
            modifier.background(
                localSearchColors.current.background.colorGridFileCardBackground
            )
        } else {
            modifier
        }
    // Remembered so the same source survives recompositions; with indication set to null, no
    // ripple is drawn on press.
    val gridSource = remember { MutableInteractionSource() }
    // The index is looked up in viewState.items when the tap happens, not at composition, so it
    // reflects the list at that moment.
    Box(
        modifier = modifier2
            .fillMaxWidth()
            .padding(2.dp)
            .combinedClickable(
                indication = null,
                interactionSource = gridSource,
                onClick = {
                    onFileClicked(file, viewState.items.indexOf(file))
                },
                onLongClick = {
                    onFileLongClicked(viewState.items.indexOf(file))
                }
            )
            .testTag("FileItemGridTag")
    ) {
        // Image
        GridFileItemImage(modifier, file)

        // The image above gets the caller's plain modifier rather than modifier2, so the folder
        // background, padding and click handling come from the outer Box. SpaceBetween pins the
        // checkbox to the top and the name row to the bottom.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Checkbox
            MultiselectButton(
                file,
                isCheck,
                onFileClicked,
                onFileLongClicked,
                viewState
            )

            // File name row
            GridFileInfoRow(
                file,
                isCheck,
                onShowMenuClicked
            )
        }

        // Selection overlay
        if (isCheck) {
            // Drawn after the image and the column so the mask lies over both; its own click
            // handler reports the tap with the file's index.
            Box(
                modifier = modifier
                    .clickable {
                        if (isCheck) {
                            onFileClicked(file, viewState.items.indexOf(file))
                        }
                    }
                    .background(
                        localSearchColors.current.background.colorGridFileSelectMask
                    )
                    .fillMaxSize()
            )
        }
    }
}

@Composable
fun MultiselectButton(
    file: SearchResultUi.File,
    isCheck: Boolean?,
    onFileClicked: (SearchResultUi.File, Int) -> Unit,
    onFileLongClicked: (Int) -> Unit,
    viewState: SearchResultsState,
    modifier: Modifier = Modifier
) {
    // Only true shows the checked box; false and null both show the unchecked one.
    val inputStream =
        if (isCheck == true) {
            painterResource(Drawables.checkboxChecked)
        } else {
            painterResource(Drawables.checkboxUnchecked)
        }

    // When multiselect is off, alpha 0 hides the box but keeps its 20 dp size and padding in the
    // layout, so the name row does not move between modes.
    Image(
        painter = inputStream,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .padding(10.dp)
            .size(20.dp)
            .clickable {
                // A selected file is passed to onFileClicked, an unselected one to
                // onFileLongClicked, the same callback the tile uses on a long press.
                if (file.isSelected) {
                    onFileClicked(file, viewState.items.indexOf(file))
                } else {
                    onFileLongClicked(viewState.items.indexOf(file))
                }
            },
        alignment = Alignment.CenterEnd,
        alpha = if (searchInjectorLocal.current.multiselectEnabled) 1f else 0f
    )
}

@Composable
fun ColumnScope.GridFileInfoRow(
    file: SearchResultUi.File,
    checked: Boolean?,
    onShowMenuClicked: (View, SearchResultUi.File) -> Unit
) {
    // Both are remembered in the outer composition, so they outlive the ComposeView's inner
    // recompositions and are shared with it.
    val fileSource2 = remember { MutableInteractionSource() }

    val updateFlag: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The factory below runs once, so reading checked through this State lets the inner content
    // follow later values of the parameter.
    val checkedState = rememberUpdatedState(checked)

    // The ComposeView's content is a separate composition, and reads of checkedState and
    // updateFlag inside it still drive its recomposition.
    AndroidView(
        factory = { context ->
            ComposeView(context).apply {
                setContent {
                    // The bar is 4 dp narrower than the grid item. For example, with gridItemSize
                    // 100 dp it is 96 dp wide, matching the 2 dp padding on each side of the tile.
                    Row(
                        modifier = Modifier
                            .width(LocalTorlevanTheme.current.dimens.gridItemSize - 4.dp)
                            .height(35.dp)
                            .weight(1F, false)
                            .background(
                                localSearchColors.current.background.colorGridFileTitleBackground
                            )
                            .clickable(
                                interactionSource = fileSource2,
                                indication = null,
                                onClick = { updateFlag.value = true }
                            )
                            .testTag("FileActions")
                    ) {
                        // Weights 0.9 and 0.2 split the row in that ratio, so a 96 dp bar gives
                        // the text about 78.5 dp and the menu icon about 17.5 dp.
                        Text(
                            text = file.name,
                            modifier = Modifier
                                .padding(start = 6.dp, top = 10.dp, bottom = 10.dp)
                                .weight(0.9F),
                            style = LocalCloudTextStyles.current.caption
                        )

                        // Visible only when checkedState holds false; true and null hide it, while
                        // the row keeps its click handler.
                        Image(
                            painter = painterResource(Drawables.moreActions),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(0.2F)
                                .padding(10.dp),
                            alignment = Alignment.CenterEnd,
                            contentScale = ContentScale.Crop,
                            alpha = if (checkedState.value == false) 1f else 0f
                        )

                        // The menu is opened from composition so that the hosting view can be passed on
                        if (updateFlag.value) {
                            // Inside this ComposeView's content, LocalView.current is that
                            // ComposeView.
                            onShowMenuClicked(LocalView.current, file)

                            // Resetting after the call makes the next recomposition skip this
                            // block, so each tap opens the menu once.
                            updateFlag.value = false
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun GridFileItemImage(
    modifier: Modifier,
    file: SearchResultUi.File
) {
    // The bitmap and the vector are kept separately; a loaded bitmap takes precedence over the
    // vector when drawing.
    val imageBitmapValue = remember {
        mutableStateOf(null as ImageBitmap?)
    }
    val setImageBitmapValue = { value: ImageBitmap? ->
        imageBitmapValue.value = value
    }
    val imageVectorValue = remember { mutableStateOf(null as ImageVector?) }
    val setImageVectorValue = { value: ImageVector? ->
        imageVectorValue.value = value
    }

    val context = LocalContext.current
    var fileId: String? = file.nodeId
    var thumbUrl: String? = file.thumbnailCompressed
    var thumbSmallUrl: String? = file.thumbnail
    // Files whose extension the drawable provider supports lose their small thumbnail here, and
    // fileId and thumbUrl further down, so they get the type icon only.
    if (torlevanModuleLocal.current.cloudDrawableProvider.isSupportedExtension(file.name)) {
        thumbSmallUrl = null
    }

    val size = LocalConfiguration.current.screenWidthDp
    // Top padding for the folder icon is a tenth of the screen width; for example, a 360 dp screen
    // gives 36 dp.
    val imageSize = (size * 0.1f).dp

    val imageLoader = torlevanModuleLocal.current.imageLoader

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Folders show a fixed folder drawable and start no thumbnail loads.
        if (file.isDirectory) {
            Image(
                painter = painterResource(Drawables.folder),
                contentDescription = null,
                modifier = Modifier.padding(top = imageSize)
            )
        } else {
            val iconResId = torlevanModuleLocal.current.cloudDrawableProvider.getIconResIdForName(file.name, false)
            if (torlevanModuleLocal.current.cloudDrawableProvider.isSupportedExtension(file.name)) {
                fileId = null
                thumbUrl = null
            }
            // thumbUrl decides this branch, but the image itself is fetched from thumbSmallUrl.
            if (thumbUrl != null) {
                // Keyed on file.hashCode(), so the load restarts only when that hash changes, not
                // on every recomposition.
                LaunchedEffect(file.hashCode()) {
                    // A null drawable is ignored, so the icon stays.
                    imageLoader.loadImage(context, thumbSmallUrl!!, false, true) { drawable ->
                        drawable?.let {
                            // The drawable is converted at its intrinsic size in ARGB_8888 so it
                            // can be wrapped as an ImageBitmap and stored in state, which triggers
                            // a recomposition.
                            val bmp: Bitmap = it.toBitmap(
                                it.intrinsicWidth,
                                it.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            setImageBitmapValue(bmp.asImageBitmap())
                        }
                    }
                }

                // Until a bitmap arrives, the type icon is set so the tile shows something while
                // loading.
                if (imageBitmapValue.value == null) {
                    setImageVectorValue(ImageVector.vectorResource(iconResId))
                }
            } else if (fileId != null) {
                // Without a compressed thumbnail, the node's thumbnail is requested by fileId
                // through the same loader.
                LaunchedEffect(file.hashCode()) {
                    imageLoader.loadNodeThumbnail(fileId!!, context) { drawable ->
                        drawable?.let {
                            val bmp: Bitmap = it.toBitmap(
                                it.intrinsicWidth,
                                it.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            setImageBitmapValue(bmp.asImageBitmap())
                        }
                    }
                }

                if (imageBitmapValue.value == null) {
                    setImageVectorValue(ImageVector.vectorResource(iconResId))
                }
            } else {
                // Supported extensions, and files with neither thumbnail source, get the type icon
                // only.
                setImageVectorValue(ImageVector.vectorResource(iconResId))
            }

            if (imageBitmapValue.value != null) {
                Image(
                    bitmap = imageBitmapValue.value!!,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    filterQuality = FilterQuality.High
                )
            } else {
                imageVectorValue.value?.let {
                    // The icon is scaled 1.1 around its centre and clipped. For example, in a 96
                    // dp box it is drawn at 105.6 dp, so about 4.8 dp is cut off on each side.
                    Box(
                        modifier = Modifier
                            .size(LocalTorlevanTheme.current.dimens.gridItemSize - 4.dp)
                            .clipToBounds()
                    ) {
                        Image(
                            imageVector = it,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(scaleX = 1.1F, scaleY = 1.1F, clip = true),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}
