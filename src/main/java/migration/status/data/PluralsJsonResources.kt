/*
 * Describes a named plurals resource with an enabled flag and its per-locale plural replacements.
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tagged "plurals" when serialized polymorphically.
 */
@Serializable
@SerialName("plurals")
data class PluralsJsonResources(
  override val enabled: Boolean,
  val name: String,
  val replacements: List<PluralsJsonReplacement>
) : JsonResources()
