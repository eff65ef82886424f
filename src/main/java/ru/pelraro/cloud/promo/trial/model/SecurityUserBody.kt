package ru.pelraro.cloud.promo.trial.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped email and access token, with the token serialized under access_token.
 */
data class SecurityUserBody(
    @SerializedName("email")
    val email: String,
    @SerializedName("access_token")
    val accessToken: String,
)
