/*
 * Gson model of the nested "body" object: one boolean flag and one string flag.
 */
package ru.pelraro.cloud.ui.mrim.model

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("need_change_password")
    val needChangePassword: Boolean,
    @SerializedName("need_password_change")
    val needPasswordChange: String
)
