/*
 * Describes one trip; every field has a default, so TripModel() yields an empty trip with no
 * dates, no link and the default cover.
 */
package albums

import ru.pelraro.cloud.library.cache.fresco.ImageSource
import java.time.LocalDate

data class TripModel(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val fileCount: Int = 0,
    val files: List<String> = emptyList(),
    val cover: ImageSource = ImageSource.defaultUrl,
    val country: Long = 0L,
    val locality: Long = 0L,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val sharedLink: String? = null
)
