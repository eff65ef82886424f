/*
 * Gson model of a survey, holding its id and its list of questions.
 */
package ru.pelraro.cloud.csat.data.dto

import com.google.gson.annotations.SerializedName

data class Survey(
    @SerializedName("survey_id")
    private val surveyID: String,
    @SerializedName("questions")
    val questions: List<SurveyQuestion>,
)
