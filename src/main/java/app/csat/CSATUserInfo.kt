/*
 * Holds the survey trigger, user email and question text for one survey.
 */
package app.csat

import ru.pelraro.cloud.csat.CSATTriggerManager

data class CSATUserInfo(
    val triggerType: CSATTriggerManager.SurveyTrigger,
    val userEmail: String,
    val questionText: String
)
