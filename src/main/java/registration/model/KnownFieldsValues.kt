/*
 * Serializable holder of registration field values. Snake_case JSON keys map onto these
 * properties, and any absent key decodes to an empty string or a default Birthday2.
 */
package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name sets the descriptor name and any polymorphic type tag.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.KnownFieldsValues")
data class KnownFieldsValues(
    @SerialName("first_name")
    val firstName: String? = "",
    @SerialName("last_name")
    val lastName: String? = "",
    @SerialName("birthday")
    val birthday: Birthday2? = Birthday2(),
    @SerialName("gender")
    val gender: String? = "",
    @SerialName("login")
    val login: String? = "",
    @SerialName("domain")
    val domain: String? = "",
)
