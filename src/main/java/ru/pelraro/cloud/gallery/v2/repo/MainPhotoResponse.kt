/*
 * Gson response for a main-photo request, carrying a numeric status and an optional description.
 */
package ru.pelraro.cloud.gallery.v2.repo

import com.google.gson.annotations.SerializedName
import model.AnalyseConfig

data class MainPhotoResponse (
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_description")
    val description: String?
) : AnalyseConfig
