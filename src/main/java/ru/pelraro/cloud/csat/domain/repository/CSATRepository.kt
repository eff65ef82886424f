/*
 * Declares the suspend data operations the survey logic uses: a delay in days per trigger, lookup
 * of a survey body, the last survey date and clearing of the survey history.
 */
package ru.pelraro.cloud.csat.domain.repository

import java.util.Date
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.data.dto.SurveyBody

interface CSATRepository {
    suspend fun getDelayDaysForTrigger(triggerType: CSATTriggerManager.SurveyTrigger) : Int?
    suspend fun getSurvey(surveyID: Int): Result<SurveyBody>
    suspend fun getLastSurveyDate(): Date?

    suspend fun clearSurveyHistory()
}
