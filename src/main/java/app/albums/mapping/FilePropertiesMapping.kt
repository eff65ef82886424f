/*
 * Turns a file properties response into ExifProperties. Missing orientation, time, make and model
 * become zero or empty values, and location stays null when absent.
 */
package app.albums.mapping

import app.models.ExifProperties
import app.models.GeoPoint
import ru.pelraro.cloud.albums.data.network.response.FilePropertiesResponse

fun FilePropertiesResponse.filePropertiesToInfo(): ExifProperties {
    // creationTime is multiplied by 1000, for example 1,500 becomes 1,500,000, and a missing value
    // stays 0.
    return ExifProperties(
        width = exif.width,
        height = exif.height,
        orientation = exif.orientation ?: 0,
        creationTime = (exif.creationTime ?: 0L) * 1000L,
        make = exif.make ?: "",
        model = exif.model ?: "",
        location = exif.location?.let { GeoPoint(
            lon = it.longitude,
            lat = it.latitude
        ) })
}
