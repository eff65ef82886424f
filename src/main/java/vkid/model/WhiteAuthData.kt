/*
 * Holds the optional email, ag_token and need_recover values of a serialized payload. It exposes
 * them only through read-only getters and compares instances by all three fields.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name below, not the Kotlin class name, is the name this type's serialization
 * descriptor reports.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.WhiteJaldeVanSuccessResponse")
class WhiteAuthData(
    @SerialName("email")
    private val email: String? = null,
    @SerialName("ag_token")
    private val agToken: String? = null,
    @SerialName("need_recover")
    private val needRecover: Boolean? = null
) {

    fun getAgToken(): String? {
        return agToken
    }

    fun getEmail(): String? {
        return email
    }

    fun getNeedRecover(): Boolean? {
        return needRecover
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhiteAuthData) return false

        if (email != other.email) return false
        if (agToken != other.agToken) return false
        if (needRecover != other.needRecover) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so hashing stays consistent with equals; for example, all-null fields
        // give 0.
        var result = email?.hashCode() ?: 0
        result = 31 * result + (agToken?.hashCode() ?: 0)
        result = 31 * result + (needRecover?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label printed here is the serial-name suffix, not the Kotlin class name.
        return "WhiteJaldeVanSuccessResponse(email=$email, agToken=$agToken, needRecover=$needRecover)"
    }
}
