/*
 * Gson-mapped button label, one text per language key.
 */
package ru.pelraro.cloud.ui.mrim.model.config

import com.google.gson.annotations.SerializedName

data class ButtonTitle(
    @SerializedName("textLanguageMap")
    val textLanguageMap: Map<String, String>
)
