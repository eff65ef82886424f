/*
 * Gson model of account-recovery data: an additional email and whether it is verified, a reconfirm
 * flag, and a secret with a flag that disables it. Each field is read from its snake_case JSON
 * key.
 */
package ru.pelraro.cloud.ui.mrim.model

import com.google.gson.annotations.SerializedName

data class Restore(
    @SerializedName("additional_email")
    val additionalEmail: String,
    @SerializedName("additional_email_verified")
    val additionalEmailVerified: Boolean,
    @SerializedName("need_reconfirm")
    val needReconfirm: Boolean,
    @SerializedName("secret")
    val secret: String,
    @SerializedName("secret_disabled")
    val secretDisabled: Boolean
)
