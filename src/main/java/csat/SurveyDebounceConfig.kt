/*
 * Serializable survey setting that pairs a survey id with a day count, stored under the keys
 * survey_id and repeat_after_days.
 */
package csat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.csat.data.dto.SurveyDebounceConfig")
data class SurveyDebounceConfig(
    @SerialName("survey_id") val surveyID: Int,
    @SerialName("repeat_after_days") val repeatAfterDays: Int
)
