/*
 * Gson wrapper whose body field holds the returned survey.
 */
package ru.pelraro.cloud.csat.data.dto

import com.google.gson.annotations.SerializedName

data class SurveyBody(
    @SerializedName("body")
    val body: Survey,
)
