/*
 * Renders the cleanup picker's media grid as an adaptive lazy grid of square tiles, plus a shimmer
 * placeholder grid with the same column, padding and spacing values. CleanupPickerGrid owns the
 * scroll state and the last seen sort option, and hands item emission to mediaGridContent.
 * mediaGridContent keys tiles by mediaId and turns selection membership and the grid-wide media
 * type into per-tile flags. Each tile loads its preview through the image loader from a
 * composition local and reveals the size overlay, video icon and selection marker according to the
 * painter state. Selection is not held here: taps report a mediaId upward, and the marker changes
 * only when the caller passes an updated selectedMediaIds.
 */
package team.vk.cloud.cleanup.impl.picker

import collections.GeoCoordinates
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import icons.CheckCircleSelected
import icons.CheckCircleUnselected
import icons.Icons
import icons.PlayCircle
import app.cleanup.media.CleanupMediaFile
import app.resources.StringIds
import strings.stringResource
import team.vk.cloud.cleanup.impl.components.CleanupShimmer
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea
import team.vk.cloud.cleanup.impl.components.LocalCleanupImageLoader
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography

/**
 * Сетка медиафайлов выбора автоочистки.
 *
 * При смене сортировки прокручивает непустой список к первой позиции.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CleanupPickerGrid(
    files: ImmutableList<CleanupMediaFile>,
    selectedMediaIds: GeoCoordinates<Long>,
    sortOption: CleanupPickerContract.SortOption,
    type: CleanupMediaType,
    onMediaClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
) {
    // Both the prefetch strategy and the grid state are remembered, so the same instances and the
    // scroll position survive recomposition.
    val gridState = rememberLazyGridState(prefetchStrategy = remember { LazyGridPrefetchStrategy(12) })
    // Starts equal to the initial sort, so the first run of the effect below does not scroll; only
    // later sort changes do.
    var lastSortOption by remember { mutableStateOf(sortOption) }
    // The effect restarts when either the list or the sort changes, but a list change alone never
    // scrolls. If the sort changes while files is empty, lastSortOption is still updated, so no
    // scroll happens later when items arrive.
    LaunchedEffect(files, sortOption) {
        if (sortOption != lastSortOption) {
            if (files.isNotEmpty()) {
                // Index 0 exists only when the list is non-empty, which is why the emptiness check
                // guards this call.
                gridState.scrollToItem(0)
            }
            lastSortOption = sortOption
        }
    }

    // Adaptive columns fit as many cells of at least 118dp as the width allows. For example, 360dp
    // minus 2dp of side padding leaves 358dp, and with 2dp spacing (358 + 2) / (118 + 2) gives 3
    // columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 118.dp),
        modifier = modifier.fillMaxSize().testTag("cleanup_picker_media_grid"),
        state = gridState,
        contentPadding = PaddingValues(
            start = 1.dp,
            top = 1.dp,
            end = 1.dp,
            bottom = 1.dp + bottomPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The bottom content padding above is 1dp plus the caller's bottomPadding, so the last row
        // can scroll clear of that extra inset.
        mediaGridContent(
            files = files,
            selectedMediaIds = selectedMediaIds,
            type = type,
            onMediaClick = onMediaClick,
        )
    }
}

/**
 * Заглушка загрузки для [CleanupPickerGrid].
 *
 * Отображает сетку shimmer-плейсхолдеров вместо реальных элементов во время первоначальной загрузки списка медиафайлов.
 */
@Composable
fun CleanupPickerGridShimmer(modifier: Modifier = Modifier) {
    // Column size, padding and spacing match CleanupPickerGrid, so the placeholders line up with
    // the real tiles. No bottom inset is applied here.
    val shapes = LocalCleanupShapes.current
    CleanupShimmerArea {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 118.dp),
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(1.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Always twelve placeholders, whatever the eventual number of files.
            items(12) {
                CleanupShimmer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(shapes.pickerItemShape),
                )
            }
        }
    }
}

/**
 * Один элемент сетки медиафайлов AutoClean.
 *
 * В зависимости от состояния загрузки превью:
 * - [AsyncImagePainter.State.Success] — изображение,
 *   оверлей с размером файла, значок видео и маркер выбора,
 * - [AsyncImagePainter.State.Error] — только маркер выбора.
 */
@Composable
private fun CleanupPickerGridItem(file: CleanupMediaFile, selected: Boolean, isVideo: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    val shapes = LocalCleanupShapes.current
    val imageLoader = LocalCleanupImageLoader.current
    // The debounced wrapper is what the tile's clickable receives, so rapid repeated taps do not
    // each reach onMediaClick.
    val clickAction = rememberDebouncedClick(onClick = onClick)

    // Formatting reruns only when the context or sizeBytes changes, not on every recomposition for
    // selection or painter state.
    val sizeText = remember(context, file.sizeBytes) {
        CleanupSizeFormatter.formatSize(context.resources, file.sizeBytes)
    }
    // The accessibility label depends only on the grid-wide isVideo flag, not on anything in the
    // file itself.
    val descriptionText = stringResource(
        if (isVideo) StringIds.videoItemDescription else StringIds.imageItemDescription,
    )

    // clip comes before background and clickable, so the fill and the click indication are both
    // cut to pickerItemShape. aspectRatio(1f) makes the height equal the cell width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(shapes.pickerItemShape)
            .background(colors.itemBackground)
            .clickable(onClick = clickAction),
        contentAlignment = Alignment.TopStart,
    ) {
        // The painter is tied to file.uri. Its state is read once into painterState, so both
        // checks below see the same value during this composition.
        val painter = rememberAsyncImagePainter(
            model = file.uri,
            imageLoader = imageLoader,
            contentScale = ContentScale.Crop,
        )
        val painterState = painter.state
        // The image is composed in every state. While loading, the tile shows only itemBackground
        // and whatever the painter draws.
        Image(
            painter = painter,
            contentDescription = descriptionText,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The gradient, size label and video icon appear only after a successful load, so broken
        // previews show no size.
        if (painterState is AsyncImagePainter.State.Success) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(fileSizeOverlayBrush(colors.fileSizeOverlay)),
            )
            Text(
                text = sizeText,
                color = colors.onMedia,
                style = typography.pickerMediaSize,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 8.dp),
                maxLines = 1,
            )
            if (isVideo) {
                Icon(
                    imageVector = Icons.PlayCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .size(16.dp),
                    tint = colors.onMedia,
                )
            }
        }

        // In the Empty and Loading states no marker is drawn, so a tile shows no selection state
        // until loading finishes either way.
        if (painterState is AsyncImagePainter.State.Success || painterState is AsyncImagePainter.State.Error) {
            CleanupPickerSelectionIndicator(
                selected = selected,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp),
            )
        }
    }
}

/**
 * Заполняет [LazyGridScope] элементами сетки медиафайлов.
 */
private fun LazyGridScope.mediaGridContent(
    files: ImmutableList<CleanupMediaFile>,
    selectedMediaIds: GeoCoordinates<Long>,
    type: CleanupMediaType,
    onMediaClick: (Long) -> Unit,
) {
    // Keys must be unique: a duplicate mediaId makes the lazy grid throw. The keys also keep each
    // tile's remembered painter and size text with its file when sorting reorders the list.
    items(
        count = files.size,
        key = { index -> files[index].mediaId },
    ) { index ->
        val file = files[index]
        // Membership is tested with the in operator on selectedMediaIds. isVideo comes from the
        // grid-level type, so every tile in one grid gets the same value.
        CleanupPickerGridItem(
            file = file,
            selected = file.mediaId in selectedMediaIds,
            isVideo = type == CleanupMediaType.VIDEO,
            onClick = { onMediaClick(file.mediaId) },
        )
    }
}

/**
 * Маркер выбора элемента.
 */
@Suppress("FunctionName")
@Composable
private fun CleanupPickerSelectionIndicator(selected: Boolean, modifier: Modifier = Modifier) {
    val colors = LocalCleanupColors.current
    val baseModifier = modifier.size(24.dp)
    // Only the selected state adds the filled circle and 1dp border. The size is applied before
    // them, so both cover exactly 24dp.
    val markerModifier = if (selected) {
        baseModifier
            .background(colors.selectionBackground, shape = CircleShape)
            .border(width = 1.dp, color = colors.selectionBorder, shape = CircleShape)
    } else {
        baseModifier
    }
    Box(
        modifier = markerModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Icon, tint, description and test tag all switch together on selected, so tests can tell
        // the two states apart by tag.
        Icon(
            imageVector = if (selected) Icons.CheckCircleSelected else Icons.CheckCircleUnselected,
            contentDescription = stringResource(
                if (selected) StringIds.checkboxSelected else StringIds.checkboxNotSelected,
            ),
            tint = if (selected) colors.selectionIcon else colors.unselectedIcon,
            modifier = Modifier
                .fillMaxSize()
                .testTag(if (selected) "cleanup_picker_checkbox_selected" else "cleanup_picker_checkbox_not_selected"),
        )
    }
}

@Composable
private fun fileSizeOverlayBrush(color: Color): Brush {
    // The brush is rebuilt only when the color changes. From the center out to 45% of the radius
    // it keeps 0.12 alpha, then fades to transparent at the edge.
    return remember(color) {
        val top = color.copy(alpha = 0.12f)
        // center and radius are in pixels, not dp, so the darkened area stays near the top-left
        // corner behind the size label but covers a smaller share of the tile on denser screens.
        Brush.radialGradient(
            0.00f to top,
            0.45f to top,
            0.68f to color.copy(alpha = 0.062399995f),
            0.88f to color.copy(alpha = 0.0168f),
            1.00f to Color.Transparent,
            center = Offset(5f, 5f),
            radius = 144f,
        )
    }
}
