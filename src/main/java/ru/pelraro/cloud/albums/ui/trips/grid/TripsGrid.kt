/*
 * Shows trips as cards in a lazy vertical grid and, while showPlaceholder is true, replaces them
 * with six fixed stub trips drawn as loading cards whose taps are ignored. A boolean resource
 * picks the column layout: adaptive columns with a minimum card width when it is set, otherwise
 * two fixed columns. Each trip becomes a card item for the current locale, and that conversion is
 * remembered per trip and locale. All cards share one style, based on the redesigned album card
 * style with a one-line, normal-weight title.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bools.Bools
import dimens.PromoDimens
import albums.TripModel
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import ru.pelraro.cloud.library.cache.fresco.ImageSource.UrlImage
import team.vk.cloud.albums.ui.AlbumCardRedesign
import team.vk.cloud.albums.ui.albumCardRedesignStyle
import team.vk.cloud.core.utils.android.withLazyListItemPosition
import model.toTripItem
import java.time.LocalDate

/**
 * Used as content padding on all four sides of the grid.
 */
private val gridPadding = 16.dp

// Stub entries shown while the real trips are loading
private val placeholderTrips: ImmutableList<TripModel> =
    ListUtils.emptyList<TripModel>().builder().apply {
        for (i in 0 until 6) {
            // Each stub gets a distinct id ("shimmer-0" to "shimmer-5") because the grid keys
            // items by id, and repeated keys are rejected.
            add(TripModel(id = "shimmer-$i", title = "stub", fileCount = 1))
        }
    }.build()

private val sampleTrips: ImmutableList<TripModel> = ListUtils.toImmutable(
    ListUtils.listOf(
        TripModel(
            id = "trip-1",
            title = "Москва",
            startDate = LocalDate.parse("2026-06-03"),
            endDate = LocalDate.parse("2026-06-11"),
            fileCount = 121,
            cover = UrlImage("cover"),
        ),
        TripModel(
            id = "trip-2",
            title = "Санкт-Петербург",
            startDate = LocalDate.parse("2026-08-28"),
            endDate = LocalDate.parse("2026-09-01"),
            fileCount = 114,
            cover = UrlImage("cover"),
        ),
        TripModel(
            id = "trip-3",
            title = "Объединённые Арабские Эмираты",
            startDate = LocalDate.parse("2025-12-28"),
            endDate = LocalDate.parse("2026-01-08"),
            fileCount = 102,
            cover = UrlImage("cover"),
        )
    )
)

@Composable
fun TripsGrid(
    modifier: Modifier = Modifier,
    trips: ImmutableList<TripModel>,
    showPlaceholder: Boolean = false,
    onTripClick: (String) -> Unit = {}
) {
    // The placeholder flag wins over the passed trips, even when that list is non-empty.
    val gridTrips = if (showPlaceholder) placeholderTrips else trips
    val gridSpacing = 6.dp

    // The grid takes its horizontal gap from this style, so column spacing follows the card style,
    // while the vertical gap stays at the fixed 6.dp.
    val style = albumCardRedesignStyle(false, true).copy(
        titleMaxLines = 1,
        titlePadding = PaddingValues(
            start = 12.dp,
            end = 12.dp,
            bottom = 12.dp
        ),
        titleFontWeight = FontWeight.Normal,
    )
    // Only the first configured locale is used, and it is also a remember key, so card items are
    // rebuilt when it changes.
    val locale = LocalConfiguration.current.locales[0]
    val columns = if (booleanResource(Bools.isTabletLandscape)) {
        GridCells.Adaptive(minSize = dimensionResource(PromoDimens.tripCardMinSize))
    } else {
        // Any configuration where the resource is false, such as a phone, gets exactly two
        // columns.
        GridCells.Fixed(count = 2)
    }
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier.testTag("trips_grid"),
        contentPadding = PaddingValues(gridPadding),
        verticalArrangement = Arrangement.spacedBy(gridSpacing),
        horizontalArrangement = Arrangement.spacedBy(style.horizontalSpacing),
    ) {
        // Items are keyed by trip id, so ids must be unique within the list.
        itemsIndexed(
            items = gridTrips,
            key = { _, trip -> trip.id },
        ) { index, trip ->
            val tripItem = remember(trip, locale) { trip.toTripItem(locale) }
            // The click is dropped while the placeholder is shown, so stub ids never reach
            // onTripClick.
            AlbumCardRedesign(
                modifier = Modifier
                    .withLazyListItemPosition(index),
                item = tripItem,
                style = style,
                isLoading = showPlaceholder,
                onClick = { if (!showPlaceholder) onTripClick(trip.id) },
            )
        }
    }
}
