package ru.pelraro.cloud.beta.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import config.Configurable

/**
 * Список всех доступных тестовых обновлений
 */
@Keep
data class BetasListDto(
    @SerializedName("releases")
    val releases: List<BetaDto>
) : Configurable
