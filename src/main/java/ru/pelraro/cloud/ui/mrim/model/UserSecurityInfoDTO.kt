/*
 * Gson model of the top-level security response; the nested "body" object is parsed into Body.
 */
package ru.pelraro.cloud.ui.mrim.model

import com.google.gson.annotations.SerializedName

data class UserSecurityInfoDTO(
    @SerializedName("body")
    val body: Body,
    @SerializedName("email")
    val email: String,
    @SerializedName("htmlencoded")
    val htmlEncoded: Boolean,
    @SerializedName("status")
    val status: Int
)
