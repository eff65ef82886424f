package config

import kotlinx.serialization.Serializable

/**
 * One entry of the remote CSAT debounce config (RemoteParams.csatDebounceConfig, a JSON object of these):
 * the survey it applies to and how many days to wait before showing it again. Keys are the property names.
 */
@Serializable
data class CSATSurveyConfig(
    val surveyId: Int,
    val delayDays: Int? = null,
)
