/*
 * Wraps a status code and a WhiteAuthData body read from the "status" and "body" keys. Only the
 * body is exposed, through getSuccess. Status still takes part in equality, hashing and toString.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.WhiteJaldeVanSuccessResponseRoot")
class WhiteAuthResponse(
    @SerialName("status")
    private val status: Int? = null,
    @SerialName("body")
    private val success: WhiteAuthData? = null
) {

    fun getSuccess(): WhiteAuthData? {
        return success
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhiteAuthResponse) return false

        if (status != other.status) return false
        if (success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        // A null status hashes as 0; for example, status 200 with a null body gives 200 * 31 + 0 =
        // 6200.
        var result = status ?: 0
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WhiteJaldeVanSuccessResponseRoot(status=$status, success=$success)"
    }
}
