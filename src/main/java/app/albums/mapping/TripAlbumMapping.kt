/*
 * Maps trip albums between the network response, TripModel and TripEntity. Dates are LocalDate in
 * the model and ISO text in the entity: formatDate writes them with LocalDate.toString, and
 * parseDate reads them back. The list mapper drops albums without a cover before mapping each one.
 */
package app.albums.mapping

import albums.TripModel
import cloud.galralio.TripEntity
import java.time.LocalDate
import ru.pelraro.cloud.albums.data.network.response.TripAlbumListResponse
import ru.pelraro.cloud.albums.data.network.response.TripAlbumLocationResponse
import ru.pelraro.cloud.albums.data.network.response.TripAlbumResponse
import ru.pelraro.cloud.library.cache.fresco.ImageSource

fun TripModel.tripAlbumToDomain() = TripEntity(
    id = id,
    title = title,
    subtitle = subtitle,
    startDate = startDate?.let { formatDate(it) } ?: "",
    endDate = endDate?.let { formatDate(it) } ?: "",
    fileCount = fileCount,
    cover = cover,
    country = country,
    locality = locality,
    lat = lat,
    lon = lon,
    sharedLink = sharedLink
)

fun TripEntity.tripAlbumDomainToModel() = TripModel(
    id = id,
    title = title,
    subtitle = subtitle,
    startDate = parseDate(startDate),
    endDate = parseDate(endDate),
    fileCount = fileCount,
    cover = cover,
    country = country,
    locality = locality,
    lat = lat,
    lon = lon,
    sharedLink = sharedLink
)

fun TripAlbumResponse.tripAlbumResponseToModel() = run {
    // A missing location is replaced by a default TripAlbumLocationResponse, so the four location
    // fields are read without null checks.
    val loc = location ?: TripAlbumLocationResponse()
    TripModel(
        id = id,
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        startDate = parseDate(startDate),
        endDate = parseDate(endDate),
        // The size of the listed files wins over the reported count when files are present
        fileCount = if (files.isNotEmpty()) files.size else fileCount,
        files = files.map { it.id },
        cover = cover.let {
            // A null or empty cover id gives the default image, and any other id is wrapped as a
            // NodeImage.
            if (it.isNullOrEmpty()) ImageSource.defaultUrl
            else ImageSource.NodeImage(it)
        },
        country = loc.country,
        locality = loc.locality,
        lat = loc.lat,
        lon = loc.lon,
        sharedLink = sharedLink
    )
}

/**
 * Albums with a null or empty cover are skipped entirely, so list results never carry the default
 * cover.
 */
fun TripAlbumListResponse.tripAlbumListToModels() = albums
    .filter { !it.cover.isNullOrEmpty() }
    .map { it.tripAlbumResponseToModel() }

private fun formatDate(date: java.time.LocalDate?): String = date?.let { it.toString() } ?: ""
/**
 * Throwable is caught, so any parse failure yields null instead of propagating. Text not in
 * yyyy-MM-dd form, or null, gives null.
 */
private fun parseDate(str: String?): java.time.LocalDate? = try { str?.let { java.time.LocalDate.parse(it) } } catch (e: Throwable) {
    null
}
