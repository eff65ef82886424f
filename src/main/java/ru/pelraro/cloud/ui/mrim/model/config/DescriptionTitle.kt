/*
 * Gson-mapped Configurable text, held as a map from language key to string.
 */
package ru.pelraro.cloud.ui.mrim.model.config

import com.google.gson.annotations.SerializedName
import remoteconfig.Configurable

data class DescriptionTitle(
    @SerializedName("textLanguageMap")
    val textLanguageMap: Map<String, String>
): Configurable
