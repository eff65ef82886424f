package registration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The birthday of KnownFieldsValues as the server sends it; absent parts decode as null.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.registration.data.model.Birthday")
data class Birthday2(
    val day: Int? = null,
    val month: Int? = null,
    val year: Int? = null,
)
