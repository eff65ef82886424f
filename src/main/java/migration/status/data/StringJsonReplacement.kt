/*
 * Models one locale's replacement as a single string value, serialized as a JsonReplacement
 * subtype.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.StringJsonReplacement")
data class StringJsonReplacement(
  override val locale: String,
  val value: String
) : JsonReplacement()
