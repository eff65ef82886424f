/*
 * Serializable plural entry pairing a quantity string with its text value.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.PluralsItem")
data class PluralsItem(
    val quantity: String,
    val value: String,
)
