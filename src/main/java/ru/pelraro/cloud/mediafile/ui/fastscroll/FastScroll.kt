/*
 * Draws a date-labelled fast-scroll handle beside a lazy grid of media items and lets the user
 * drag it to scroll. The handle's vertical pixel position lives in an Animatable. FastScrollState
 * moves it through two callbacks, one that springs and one that snaps at once. Layout updates
 * during a scroll, and drag deltas, are passed to that state. Visibility comes from the grid's
 * scroll and drag status, lingers two seconds after it ends and fades out with an alpha animation.
 * The label shows the date of the item at the state's current index as today, yesterday or a
 * formatted date.
 */
package ru.pelraro.cloud.mediafile.ui.fastscroll

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.cloud.mediafile.model.DateHeader
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.EpochSecondsSource
import ru.pelraro.cloud.mediafile.model.toEpochMillis
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.mediafile.locale.LocalLocalization
import resources.R
import team.vk.cloud.core.utils.isSameDay
import collections.StableList
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

@Composable
fun FastScroll(
    initialIndex: Int,
    offsetDp: Dp,
    lazyGridState: LazyGridState,
    gridElementList: StableList<GridItem>,
) {
    val density = LocalDensity.current
    // Converted once on first composition: remember has no keys, so a later change of offsetDp or
    // density does not move the start position.
    val offset = remember { with(density) { offsetDp.toPx() } }
    // Holds the handle's top offset in pixels, starting at offset. FastScrollState changes it only
    // through the two callbacks below, and indicatorOffset reads it.
    val animatable = remember {
        Animatable(offset)
    }
    val scroll = rememberCoroutineScope()
    val itemSize = 48.dp
    // itemSize is passed in pixels to match the 48dp handle that FastScrollIndicator draws.
    val fastScrollState =
        rememberFastScrollState(
            initialIndex,
            offset,
            with(density) { itemSize.toPx() },
            { pos -> animateToPosition(scroll, animatable, pos) },
            { offset -> animateToOffset(scroll, animatable, offset) },
        )

    // Lists shorter than 30 elements never show the handle, because isIndicatorVisible requires
    // this flag. The flag is recomputed only when a new list instance arrives.
    val isFastScrollAvailable = remember(gridElementList) { gridElementList.size >= 30 }
    val isDragIndicatorVisible = remember {
        mutableStateOf(false)
    }

    // Restarted for a new grid state or list, and collectLatest drops work for stale layouts.
    // Layout changes while no scroll is in progress are not passed to the state.
    LaunchedEffect(lazyGridState, gridElementList) {
        snapshotFlow { lazyGridState.layoutInfo }
            .collectLatest { layoutInfo ->
                if (lazyGridState.isScrollInProgress) {
                    fastScrollState.onLayoutUpdate(layoutInfo, gridElementList.size)
                }
            }
    }

    // isDragIndicatorVisible is read inside derivedStateOf, so a drag start or stop updates the
    // result even though it is not a remember key.
    val isIndicatorVisible = remember(isFastScrollAvailable, lazyGridState) {
        derivedStateOf { lazyGridState.isIndicatorVisible(isFastScrollAvailable, isDragIndicatorVisible) }
    }

    // Delayed copy of isIndicatorVisible: it turns on at once and turns off only after the pause
    // below.
    val isVisible = remember { mutableStateOf(false) }
    LaunchedEffect(isIndicatorVisible) {
        snapshotFlow { isIndicatorVisible.value }.collectLatest {
            if (it) {
                isVisible.value = true
            } else {
                // Hide the indicator after a pause unless a newer value arrives first.
                delay(2000)
                ensureActive()
                isVisible.value = false
            }
        }
    }
    val alpha = animateFloatAsState(
        targetValue = if (isVisible.value) 1f else 0f,
        tween(),
        label = "fastScrollAlpha",
    )
    // Below this alpha the whole handle leaves composition, so the label and draggable state
    // remembered inside are dropped and rebuilt when it reappears.
    if (alpha.value > 0.01f) {
        // Keyed only on the list. It re-reads firstVisibleItemIndex and the state's current index
        // whenever either changes.
        val label by remember(gridElementList) {
            derivedStateOf { lazyGridState.findLabelTimestamp(fastScrollState, gridElementList) }
        }
        // While dragging, the label moves 28dp away from the handle; at rest it sits directly
        // beside it.
        val labelToDragGap = animateDpAsState(
            targetValue = if (isDragIndicatorVisible.value) 28.dp else 0.dp,
            label = "labelSpacing",
        )
        // Sets the spacing between the two arrows inside the handle, widened from 6dp to 10dp
        // during a drag.
        val gapAbovePage = animateDpAsState(
            targetValue = if (isDragIndicatorVisible.value) 10.dp else 6.dp,
            label = "indicatorSpacing",
        )
        // Each vertical drag delta in pixels goes to the state together with the current list
        // size, and the state scrolls the grid.
        val draggableState = rememberDraggableState { delta ->
            fastScrollState.scrollBy(lazyGridState, gridElementList.size, delta)
        }
        // The lambda form of offset reads the Animatable during placement, so moving the handle
        // re-places it without recomposing. The row sits 18dp from the start edge.
        Row(
            modifier = Modifier
                .offset { indicatorOffset(animatable, this) }
                .alpha(alpha.value)
                .testTag("fast_scroll"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When the timestamp is null, neither the label nor its gap is shown.
            label?.let {
                FastScrollLabel(labelByTimestamp(it))
                Spacer(modifier = Modifier.width(labelToDragGap.value))
            }
            // draggable comes before padding, so the touch area includes the 12dp start and 16dp
            // vertical padding around the 48dp circle, about 60 by 80 dp.
            FastScrollIndicator(
                modifier = Modifier
                    .draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        onDragStarted = { isDragIndicatorVisible.value = true },
                        onDragStopped = { isDragIndicatorVisible.value = false },
                    )
                    .padding(start = 12.dp, top = 16.dp, bottom = 16.dp),
                offsetDp = gapAbovePage.value,
            )
        }
    }
}

/**
 * Draws a round handle: a corner radius equal to its 48dp size rounds it fully. offsetDp is the
 * vertical gap between the up and down arrows, animated by the caller.
 */
@Composable
private fun FastScrollIndicator(
    modifier: Modifier = Modifier,
    offsetDp: Dp,
) {
    Surface(
        modifier = modifier.size(48.dp),
        shape = RoundedCornerShape(48.dp),
        color = LocalCloudColors.current.background.surface,
        elevation = 2.dp,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.align(Alignment.Center)) {
                Icon(
                    imageVector = FastScrollUpArrow,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 15.dp),
                    tint = LocalCloudColors.current.icon.primary,
                )
                Spacer(modifier = Modifier.height(offsetDp))
                Icon(
                    imageVector = FastScrollDownArrow,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 15.dp),
                    tint = LocalCloudColors.current.icon.primary,
                )
            }
        }
    }
}

/**
 * Draws a pill-shaped bubble with a thin outline that shows the formatted date next to the handle.
 */
@Composable
private fun FastScrollLabel(label: String) {
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = LocalCloudColors.current.background.surface,
        border = BorderStroke(0.5.dp, LocalCloudColors.current.stroke.primary),
        elevation = 2.dp,
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .testTag("fast_scroll_label"),
            style = LocalCloudTextStyles.current.body.copy(fontWeight = FontWeight.Medium),
        )
    }
}

/**
 * Returns null while the grid's first visible item is index 0, which hides the label at the top.
 * Otherwise it reads the item at the state's current index after clamping, so a current index of
 * 45 in a 40-element list becomes 39.
 */
private fun LazyGridState.findLabelTimestamp(
    state: FastScrollState,
    gridElementList: StableList<GridItem>,
): Long? {
    if (firstVisibleItemIndex <= 0) return null

    // Остаемся в пределах коллекции.
    val coercedIndex = state.currentIndex.coerceIn(0, gridElementList.size - 1)
    return when (val item = gridElementList[coercedIndex]) {
        // Есть MediaFileItem? Тогда используем dateHeader, если он задан, иначе key.
        is MediaFileItem -> {
            val dateHeader = item.getDateHeader()
            if (dateHeader != DateHeader.none) dateHeader.toEpochMillis() else item.key.toEpochMillis()
        }

        // Прочие типы GridItem — только если они реализуют EpochSecondsSource.
        else -> {
            if (item is EpochSecondsSource) {
                item.toEpochMillis()
            } else {
                null
            }
        }
    }
}

/**
 * True only for lists long enough for fast scroll, and then either during a handle drag or during
 * a scroll that can still go both ways. A scroll that has reached the first or last item therefore
 * hides the handle unless it is being dragged.
 */
private fun LazyGridState.isIndicatorVisible(
    isFastScrollAvailable: Boolean,
    isDragIndicatorVisible: MutableState<Boolean>
): Boolean {
    val isScrolling =
        isScrollInProgress && canScrollBackward && canScrollForward
    val isScrollAvailable = isFastScrollAvailable && (isDragIndicatorVisible.value || isScrolling)
    return isScrollAvailable
}

/**
 * Formats a millisecond timestamp in the device time zone. The same calendar day as now gives the
 * today string and the previous day gives the yesterday string. Another day of the current year
 * uses the short pattern, and any other year uses the full pattern. The result is cached per
 * timestamp, so the comparison uses the time it was first formatted.
 */
@Composable
private fun labelByTimestamp(
    timestamp: Long,
): String {
    val today = stringResource(R.string.today)
    val yesterday = stringResource(R.string.yesterday)
    val formatter = LocalLocalization.current.headerDateFormatter
    return remember(timestamp) {
        val zone = ZoneId.systemDefault()
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), zone)
        val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), zone)
        when {
            date.isSameDay(now) -> today
            date.isSameDay(now.minusDays(1L)) -> yesterday
            date.year == now.year -> date.format(formatter.shortPattern)
            else -> date.format(formatter.fullPattern)
        }
    }
}

/**
 * Builds the placement offset from the 18dp start inset and the Animatable's pixel value rounded
 * to the nearest pixel; for example, 120.6 px gives y 121.
 */
private fun indicatorOffset(
    animatable: Animatable<Float, AnimationVector1D>,
    density: Density,
) = IntOffset(with(density) { 18.dp.roundToPx() }, animatable.value.roundToInt())

/**
 * Launches a spring animation to the given pixel position. A newer animateTo or snapTo on the same
 * Animatable cancels one still running, so the latest call wins.
 */
private fun animateToPosition(
    scroll: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    position: Float,
) {
    scroll.launch {
        animatable.animateTo(targetValue = position, animationSpec = spring())
    }
}

/**
 * Moves the handle to the given pixel position without animation, stopping any running spring.
 */
private fun animateToOffset(
    scroll: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    position: Float,
) {
    scroll.launch {
        animatable.snapTo(targetValue = position)
    }
}
