package model

import albums.TripModel
import app.albums.util.DateRangeFormatter
import java.util.Locale
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

/**
 * What an album or trip card shows: title, optional subtitle, cover source and the file counter.
 * [isShared] marks a family album in the title; [isCounterVisible] draws the shared-link mark on
 * the counter.
 */
data class TripItem(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val source: ImageSource = ImageSource.empty(),
    val count: Int = 0,
    val videoCount: Int = 0,
    val isShared: Boolean = false,
    val isCounterVisible: Boolean = false,
) {
    /** A card with no files draws the empty cover. */
    fun isEmpty(): Boolean = count == 0
}

/** The trip card: the date range in [locale] as subtitle, the cover and the file count. */
fun TripModel.toTripItem(locale: Locale): TripItem = TripItem(
    id = id,
    title = title,
    subtitle = DateRangeFormatter.formatShortDateRange(startDate, endDate, locale),
    source = cover,
    count = fileCount,
    isCounterVisible = !sharedLink.isNullOrEmpty(),
)

/** The album card, marked as AlbumCard marks it: family in the title, a shared link on the counter. */
fun AlbumModel.toTripItem(): TripItem = TripItem(
    id = id,
    title = title,
    source = thumb,
    count = photosCount,
    isShared = type == AlbumType.FAMILY,
    isCounterVisible = weblinkId.isNotEmpty() && type != AlbumType.FAMILY,
)
