package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The known field values of [SignupDataBody] as the server sends them; absent keys decode as null.
 */
@Serializable
data class KnownFieldsDto(
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    @SerialName("birthday")
    val birthday: BirthdayDto? = null,
    @SerialName("gender")
    val gender: String? = null,
    @SerialName("login")
    val emailPrefix: String? = null,
    @SerialName("domain")
    val domain: String? = null,
)

/**
 * The birthday of [KnownFieldsDto]; absent parts decode as null.
 */
@Serializable
data class BirthdayDto(
    val day: Int? = null,
    val month: Int? = null,
    val year: Int? = null,
) {
    /** True when the day, the month and the year are all present. */
    fun isValid(): Boolean = day != null && month != null && year != null
}
