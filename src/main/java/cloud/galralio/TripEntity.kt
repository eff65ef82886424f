/*
 * Describes a trip with title and subtitle, start and end dates as strings, file count, cover,
 * numeric country and locality, coordinates, and a nullable shared link.
 */
package cloud.galralio

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class TripEntity(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val fileCount: Int = 0,
    val cover: ImageSource = ImageSource.defaultUrl,
    val country: Long = 0,
    val locality: Long = 0,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val sharedLink: String? = null
) {
    companion object
}
