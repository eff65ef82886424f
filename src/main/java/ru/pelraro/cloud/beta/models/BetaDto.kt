package ru.pelraro.cloud.beta.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import config.Configurable

/**
 * Модель релиза из списка [BetasListDto]
 */
@Keep
data class BetaDto(

    @SerializedName("build_number")
    val buildNumber: Long,

    @SerializedName("release_date_timestamp")
    val dateTimestampSeconds: Long

) : Configurable
