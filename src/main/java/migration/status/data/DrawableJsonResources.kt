/*
 * Serializable named drawable entry holding an enabled flag and a list of density-to-URL
 * replacements.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.DrawableJsonResources")
data class DrawableJsonResources(
    val enabled: Boolean,
    val name: String,
    val replacements: List<DrawableJsonReplacement>
)
