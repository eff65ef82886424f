/*
 * Declares a Retrofit GET to survey/info that returns a SurveyBody, taking survey and question ids
 * as query parameters, with question id defaulting to 1.
 */
package ru.pelraro.cloud.csat.data.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.csat.data.dto.SurveyBody

public interface CSATApi {
    @GET(value = "survey/info")
    @TrafficTag(group = "survey", name = "get survey")
    public suspend fun getSurveyById(@Query("question_id") questionID: Int = 1, @Query("survey_id") surveyID: Int): Result<SurveyBody>
}
