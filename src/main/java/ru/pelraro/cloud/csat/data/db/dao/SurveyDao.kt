package ru.pelraro.cloud.csat.data.db.dao

import survey.storage.SurveyEntity

/**
 * Access to survey_table rows keyed by id.
 */
interface SurveyDao {
    suspend fun insert(csatItem: SurveyEntity): Long

    /**
     * Returns null when no row has this id; the default looks up id 0.
     */
    suspend fun getSurvey(id: Int = 0): SurveyEntity?
}
