/*
 * Renders a horizontally scrolling row of trip cards. TripsRow turns TripModel values into
 * TripItem using the device's primary locale. While loading, it substitutes six fixed placeholder
 * items instead. It wraps each click into an OpenTripEvent that carries the current context.
 * TripsRowContent lays the items out in a LazyRow keyed by item id, gives every card one shared
 * style, and ignores clicks while loading.
 */
package ru.pelraro.cloud.albums.ui.main

import albums.TripModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import model.TripItem
import model.toTripItem
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.ui.AlbumCardRedesign
import team.vk.cloud.albums.ui.albumCardRedesignStyle
import team.vk.cloud.core.utils.android.withLazyListItemPosition

@Composable
internal fun TripsRow(
    modifier: Modifier = Modifier,
    trips: ImmutableList<TripModel>,
    loading: Boolean = false,
    onEvent: (AlbumsMainEvent) -> Unit = {},
) {
    val context = LocalContext.current
    // Only the first configured locale is used; it is passed to toTripItem and is also a remember
    // key, so a locale change rebuilds the items.
    val locale = LocalConfiguration.current.locales[0]

    // Recomputed only when trips, loading or locale change; while loading, the trips list is
    // ignored, so six placeholders show even if trips is non-empty.
    val tripItems = remember(trips, loading, locale) {
        if (loading) {
            SHIMMER_PLACEHOLDERS
        } else {
            trips.map { it.toTripItem(locale) }.toImmutableList()
        }
    }

    TripsRowContent(
        modifier = modifier,
        trips = tripItems,
        loading = loading,
        onTripClick = { tripId ->
            onEvent(AlbumsMainEvent.OpenTripEvent(context, tripId))
        },
    )
}

@Composable
private fun TripsRowContent(
    modifier: Modifier,
    trips: ImmutableList<TripItem>,
    loading: Boolean,
    onTripClick: (String) -> Unit = {},
) {
    val horizontalPadding = 12.dp
    // Copies the base card style, overriding the title padding and limiting titles to one line;
    // horizontalPadding is used only for the title's start padding.
    val cardStyle = albumCardRedesignStyle(false).copy(
        titlePadding = PaddingValues(
            start = horizontalPadding,
            end = 16.dp,
            bottom = 12.dp,
        ),
        titleMaxLines = 1,
    )

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .testTag("trips_list"),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(cardStyle.horizontalSpacing),
    ) {
        // Keys come from item ids, so ids must be unique within the list or the LazyRow fails; the
        // ids shimmer-1 to shimmer-6 keep the placeholders distinct.
        itemsIndexed(
            items = trips,
            key = { _, item -> item.id },
        ) { index, item ->
            AlbumCardRedesign(
                modifier = Modifier.withLazyListItemPosition(index),
                item = item,
                style = cardStyle,
                isLoading = loading,
                onClick = { if (!loading) onTripClick(item.id) },
            )
        }
    }
}

// Placeholder cards shown while trips are loading.
private val SHIMMER_PLACEHOLDERS = (1..6).map {
    // Each placeholder gets a distinct id for the row key, while its title and count are fixed
    // filler values.
    TripItem(
        id = "shimmer-$it",
        title = "stub",
        videoCount = 1,
    )
}.toImmutableList()

// Sample trip data.
private val PREVIEW_TRIPS = persistentListOf(
    TripModel(
        id = "trip-1",
        title = "Турция",
        startDate = LocalDate.parse("2025-12-28"),
        endDate = LocalDate.parse("2026-01-08"),
        fileCount = 42,
        cover = ImageSource.UrlImage(url = "cover"),
    ),
    TripModel(
        id = "trip-2",
        title = "Объединённые Арабские Эмираты",
        startDate = LocalDate.parse("2026-06-03"),
        endDate = LocalDate.parse("2026-06-11"),
        fileCount = 12,
        cover = ImageSource.UrlImage(url = "cover"),
    ),
).toImmutableList()
