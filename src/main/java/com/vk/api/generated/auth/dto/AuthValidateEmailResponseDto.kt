package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The session an e-mail check goes on with, and how the code is sent.
 */
@Parcelize
data class AuthValidateEmailResponseDto(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("code_length")
    val codeLength: Int? = null,
    @SerializedName("delay")
    val delay: Int? = null,
) : Parcelable
