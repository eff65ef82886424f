package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The answer to a finished validation: the step the client takes next.
 */
@Parcelize
data class AuthOnSuccessValidationResponseDto(
    @SerializedName("next_step")
    val nextStep: NextStepDto? = null
) : Parcelable {

    enum class NextStepDto(val value: String) {
        @SerializedName("mailru_mimicry_get_silent_token")
        MAILRU_MIMICRY_GET_SILENT_TOKEN("mailru_mimicry_get_silent_token"),
        @SerializedName("mailru_mimicry_success")
        MAILRU_MIMICRY_SUCCESS("mailru_mimicry_success")
    }
}
