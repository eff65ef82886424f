/*
 * Gson model of one question; only its text is public, while id and type stay private.
 */
package ru.pelraro.cloud.csat.data.dto

import com.google.gson.annotations.SerializedName

data class SurveyQuestion(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("type")
    private val type: String,
    @SerializedName("text")
    val text: String,
)
