/*
 * Draws an album header: an image cropped to a fixed share of the screen height, darkened toward
 * the bottom, with the album title and a file count in its lower-left corner. AlbumImageHeader
 * derives small State objects from one AlbumImageHeaderState and hands them to
 * PreviewableCloudImage, whose placeholder slot shows a shimmer while its loaded and preview slots
 * both render ImageHeader. ImageHeader stacks the image, a gradient and ImageHeaderTitle in one
 * Box, and fades the whole stack in selection mode. ImageHeaderTitle shows caller content instead
 * of the title column when the title is empty.
 */
package albums.ui.header

import resources.DefaultResourceIds
import resources.StringResources
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import uikit.compose.conditional

/**
 * Must run inside a BoxScope because the title column aligns itself to the bottom-start corner of
 * that Box; the emptiness check goes through derivedStateOf, so the branch is re-evaluated only
 * when the title flips between empty and non-empty.
 */
@Composable
internal fun BoxScope.ImageHeaderTitle(
    text: State<String>,
    fileListSize: State<Int>,
    content: @Composable BoxScope.() -> Unit = {}
) {
    val isTitleEmpty by remember(text) { derivedStateOf { text.value.isEmpty() } }

    if(isTitleEmpty) {
        content()
    } else {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text.value,
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.titleStyle,
            )

            Text(
                text = stringResource(id = StringResources.filesCount, fileListSize.value),
                color = LocalCloudColors.current.text.secondary,
                style = LocalCloudTextStyles.current.subtitleStyle,
            )
        }
    }
}

/**
 * Combines a loading image with the title overlay and, once loading has finished with zero files,
 * shows the caller's empty content below the header.
 */
@Composable
internal fun AlbumImageHeader(
    state: State<AlbumImageHeaderState>,
    titleContent: @Composable BoxScope.() -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    getAlbumName: (@Composable () -> String)? = null,
) {
    // Shown in place of a blank title when the caller gives one.
    val albumName = getAlbumName?.invoke()
    // Keyed on albumName because the lambda captures it, so a new name builds a new derived state;
    // for example, a title of "  " with albumName "Trip" yields "Trip", and a blank title with no
    // albumName yields "".
    val title = remember(albumName) { derivedStateOf { state.value.title.ifBlank { albumName.orEmpty() } } }
    val thumb by remember { derivedStateOf { state.value.thumb } }
    // True only after loading ends with no files, so an album that is still loading never shows
    // the empty content.
    val isEmpty by remember { derivedStateOf { !state.value.isLoading && state.value.fileListSize == 0 } }
    // These stay as State objects rather than delegated values, so ImageHeader and
    // ImageHeaderTitle read .value themselves.
    val isSelectionMode = remember { derivedStateOf { state.value.isSelectionMode } }
    val fileListSize = remember { derivedStateOf { state.value.fileListSize } }

    // The header takes a fixed share of the screen height
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val heightMultiplier = 0.3625
    // For a screen height of 800 dp this gives 800 × 0.3625 = 290 dp.
    val actualHeight = ((screenHeight * heightMultiplier).toFloat()).dp
    // The shimmer, the image and the gradient all share this modifier, so the header keeps the
    // same size whichever slot is shown.
    val modifier = Modifier
        .fillMaxWidth()
        .height(actualHeight)
    Column(
        modifier = Modifier.testTag("image_album_header"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewableCloudImage(
            source = thumb,
            placeholder = {
                CloudImageShimmer(
                    modifier = modifier,
                ) },
            loading = { imageBitmap ->
                ImageHeader(
                    modifier = modifier,
                    bitmap = imageBitmap,
                    text = title,
                    fileListSize = fileListSize,
                    isSelectionMode = isSelectionMode,
                    titleContent = titleContent,
                )
            },
            previewContent = {
                val resId = DefaultResourceIds.headerPlaceholder
                val image = ImageBitmap.imageResource(resId).asAndroidBitmap()
                ImageHeader(
                    modifier = modifier,
                    bitmap = image,
                    text = title,
                    fileListSize = fileListSize,
                    isSelectionMode = isSelectionMode,
                    titleContent = titleContent,
                )
            },
        )
        if(isEmpty) {
            // Keeps a 20 dp gap between the header and the empty content.
            Spacer(modifier = Modifier.height(20.dp))
            emptyContent()
        }
    }
}

/**
 * Layers its children in one Box, later ones drawn on top: the cropped image, then the gradient,
 * then the title.
 */
@Composable
internal fun ImageHeader(
    modifier: Modifier,
    bitmap: Bitmap,
    text: State<String>,
    fileListSize: State<Int>,
    isSelectionMode: State<Boolean>,
    titleContent: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = Modifier
            .conditional(isSelectionMode.value) {
                // The 0.6 alpha covers the whole stack, including the title, while selection mode
                // is on.
                alpha(0.6f)
            },
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )

        // Runs from transparent at the top to half-opaque black at the bottom, so the
        // bottom-aligned title sits over the darkest part of the image.
        Box(
            modifier = modifier.background(
                brush = Brush.verticalGradient(
                    0.000f to Color.Transparent,
                    1.000f to Color.Black.copy(alpha = 0.5f)
                )
            ),
        )

        // titleContent is passed positionally into the content parameter, so it replaces the title
        // column only when the title is empty.
        ImageHeaderTitle(text = text, fileListSize = fileListSize, titleContent)

    }
}
