package csat

import ru.pelraro.cloud.csat.data.dto.Survey

/**
 * A survey to show: its json, the survey and where it was triggered.
 */
data class CsatEvent(
    val json: String,
    val survey: Survey,
    val source: String,
)
