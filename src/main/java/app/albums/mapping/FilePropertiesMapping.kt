package app.albums.mapping

import app.models.ExifProperties
import app.models.GeoPoint
import ru.pelraro.cloud.albums.data.network.response.FilePropertiesResponse

/**
 * Missing rotation, make and model default to 0 or "", and a missing location stays null.
 */
fun FilePropertiesResponse.filePropertiesToInfo(): ExifProperties {
    return ExifProperties(
        width = properties.width,
        height = properties.height,
        orientation = properties.rotation ?: 0,
        creationTime = (properties.time?.toLong() ?: 0L) * 1000L,
        make = properties.make ?: "",
        model = properties.model ?: "",
        location = properties.location?.let { GeoPoint(
            lon = it.longitude,
            lat = it.latitude
        ) })
}
