/*
 * Gson request body naming one node to set as the main photo and nodes to clear.
 */
package ru.pelraro.cloud.gallery.v2.repo

import com.google.gson.annotations.SerializedName
import model.AnalyseConfig

data class MainPhotoRequest (
    @SerializedName("set")
    val nodeIdToSet: String,
    @SerializedName("clear")
    val nodeIdsToClear: List<String>
) : AnalyseConfig
