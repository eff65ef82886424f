/*
 * Decides whether a satisfaction survey may be shown for a trigger and fetches that trigger's
 * survey body, leaving all storage and lookup to the injected repository.
 */
package ru.pelraro.cloud.csat.domain.usecase

import java.util.Calendar
import java.util.Date
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.data.dto.SurveyBody
import ru.pelraro.cloud.csat.domain.repository.CSATRepository

class SurveyUseCase(private val csatRepository: CSATRepository) {

    /**
     * Returns false when the trigger has no delay, true when no survey date is stored, and
     * otherwise true only once the last survey date plus delayDays is strictly before now. For
     * example, a last survey on day 10 with a 30-day delay gives day 40, so the survey is allowed
     * only after that moment.
     */
    suspend fun checkIsSurveyCanBeShowByTrigger(trigger: CSATTriggerManager.SurveyTrigger): Boolean {
        val delayDays = csatRepository.getDelayDaysForTrigger(trigger) ?: return false
        val currentDate = Date()
        val lastSurveyDate = csatRepository.getLastSurveyDate() ?: return true
        Calendar.getInstance().apply {
            time = lastSurveyDate
            /* Если с момента отправки предыдущего алерта прошло меньше <n> дней,
             * то система не показывает алерт для запроса обратной связи.
             */
            add(Calendar.DAY_OF_YEAR, delayDays)
        }.apply {
            return time.before(currentDate)
        }
    }

    suspend fun getSurveyTextByTrigger(trigger: CSATTriggerManager.SurveyTrigger): Result<SurveyBody> {
        val surveyId = trigger.surveyId
        return csatRepository.getSurvey(surveyId)
    }

    suspend fun clearSurveyHistory() {
        csatRepository.clearSurveyHistory()
    }
}
