/*
 * Models one locale's plural items as a serializable subtype of JsonReplacement.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the type tag this class gets in polymorphic JSON.
 */
@Serializable
@SerialName("ru.pelraro.cloud.resources.cache.initializer.PluralsJsonReplacement")
data class PluralsJsonReplacement(
  override val locale: String,
  val items: List<PluralsItem>
) : JsonReplacement()
