/*
 * Serializable density-and-URL pair, identified in encoded data by its fixed serial name.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.DrawableJsonReplacement")
data class DrawableJsonReplacement (
    val density: String,
    val url: String,
)
