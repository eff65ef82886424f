/*
 * Holds user profile fields that Gson maps from JSON, where beta_user may be absent.
 */
package ru.pelraro.cloud.models.swa

import com.google.gson.annotations.SerializedName

import model.Configurable

data class SwaUserInfo(
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        val name: String,
        val email: String,
        @SerializedName("beta_user") val webBeta: Boolean?
): Configurable {
    /**
     * A missing or null beta_user flag counts as false.
     */
    fun isWebBeta() = webBeta ?: false
}
