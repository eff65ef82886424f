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
        rotation = properties.rotation ?: 0,
        time = (properties.time?.toLong() ?: 0L) * 1000L,
        make = properties.make ?: "",
        model = properties.model ?: "",
        location = properties.location?.let { GeoPoint(
            lon = it.longitude,
            lat = it.latitude
        ) })
}
