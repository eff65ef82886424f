/*
 * Holds an enabled flag, a name and a list of replacements, serialized under the name "string".
 */
package migration.status.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("string")
data class StringJsonResources(override val enabled: Boolean,
                               val name: String,
                               val replacements: List<StringJsonReplacement>) : JsonResources()
