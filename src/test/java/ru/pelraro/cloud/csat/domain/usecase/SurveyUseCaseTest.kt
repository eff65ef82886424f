package ru.pelraro.cloud.csat.domain.usecase

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.csat.CSATTriggerManager.SurveyTrigger
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao
import ru.pelraro.cloud.csat.data.repository.CSATRepositoryImpl
import survey.storage.SurveyEntity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.stub

/** Job 35: the satisfaction survey asked on a trigger only when the remote config names it and its pause since the last survey is over. */
class SurveyUseCaseTest {
    /** The survey store, kept in memory. */
    private class Store : SurveyDao {
        var row: SurveyEntity? = null
        override suspend fun insert(csatItem: SurveyEntity): Long { row = csatItem; return 1 }
        override suspend fun getSurvey(id: Int) = row?.takeIf { it.id == id }
    }

    private fun useCase(config: String, store: SurveyDao) = SurveyUseCase(CSATRepositoryImpl(stub(), store,
        Provider { object : RemoteParams() { override fun getCsatDebounceConfig() = config } }))

    private fun daysAgo(days: Int) = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong()))

    /** Unlisted trigger, a listed one without a delay, or an unreadable config never show; a listed one shows at first, then only after its delay in days. */
    @Test
    fun surveyShowsOnlyForConfiguredTriggerAfterItsDelay() = runBlocking {
        val store = Store()
        val survey = useCase("""{"start":{"surveyId":182,"delayDays":7},"view":{"surveyId":11}}""", store)
        suspend fun canShow(trigger: SurveyTrigger) = survey.checkIsSurveyCanBeShowByTrigger(trigger)

        assertEquals(listOf(true, false, false), listOf(canShow(SurveyTrigger.AppStarted), canShow(SurveyTrigger.Share), canShow(SurveyTrigger.FileViewed)))
        survey.clearSurveyHistory()
        assertEquals("just asked", false, canShow(SurveyTrigger.AppStarted))
        store.row = SurveyEntity(lastShown = daysAgo(6))
        assertEquals(false, canShow(SurveyTrigger.AppStarted))
        store.row = SurveyEntity(lastShown = daysAgo(8))
        assertEquals(true, canShow(SurveyTrigger.AppStarted))
        assertEquals("unreadable config", false, useCase("{start:", store).checkIsSurveyCanBeShowByTrigger(SurveyTrigger.AppStarted))
    }
}
