/*
 * Reads CSAT settings and history from three sources: delay days from a JSON string in remote
 * parameters, survey bodies from the API, and the last-shown date from a local Room DAO. The DAO
 * calls are moved to Dispatchers.IO, but this class does not switch context for the API call.
 */
package ru.pelraro.cloud.csat.data.repository

import config.CSATSurveyConfig
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.data.api.CSATApi
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao
import ru.pelraro.cloud.csat.data.dto.SurveyBody
import ru.pelraro.cloud.csat.domain.repository.CSATRepository
import survey.storage.SurveyEntity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CSATRepositoryImpl(
    csatApi: CSATApi,
    localSurveyDao: SurveyDao,
    remoteParamsProvider: Provider<RemoteParams>
) : CSATRepository {

    private val csatApi = csatApi
    private val surveyDao = localSurveyDao
    private val remoteParamsProvider = remoteParamsProvider

    /**
     * Built on first use. ignoreUnknownKeys lets remote entries carry extra fields without failing
     * the parse.
     */
    private val jsonLazy = lazy {
        Json {
            isLenient = true
            explicitNulls = false
            ignoreUnknownKeys = true
        }
    }
    private val json by jsonLazy

    override suspend fun getDelayDaysForTrigger(triggerType: CSATTriggerManager.SurveyTrigger): Int? {
        val remoteParams = remoteParamsProvider.get()
        val rawJson = remoteParams.csatDebounceConfig
        // Only the map's values are used and its keys are ignored. Any decode error yields null,
        // so a malformed config returns no delay instead of throwing.
        val parsedOptionsData = runCatching {
            json.decodeFromString<Map<String, CSATSurveyConfig>>(rawJson).values
        }.onFailure {
            // A parse failure is swallowed, but cancellation must still propagate
            coroutineContext.ensureActive()
        }.getOrNull()

        // The first entry with a matching surveyId wins. For example, if an entry has surveyId 3
        // and delayDays 14, a trigger with surveyId 3 gets 14, and an unmatched id gets null.
        return parsedOptionsData?.find {
            it.surveyId == triggerType.surveyId
        }?.delayDays
    }

    override suspend fun getSurvey(surveyID: Int): Result<SurveyBody> =
        csatApi.getSurveyById(surveyID = surveyID)

    override suspend fun getLastSurveyDate() = withContext(Dispatchers.IO) {
        surveyDao.getSurvey()?.lastShown
    }

    /**
     * Writes a new entity stamped with the current time as lastShown, which getLastSurveyDate
     * later reads back.
     */
    override suspend fun clearSurveyHistory(): Unit = withContext(Dispatchers.IO) {
        surveyDao.insert(SurveyEntity(lastShown = Date()))
    }
}
