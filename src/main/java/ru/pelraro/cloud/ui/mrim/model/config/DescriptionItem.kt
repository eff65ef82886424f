/*
 * Gson-mapped Configurable description entry pairing a title and subtitle with a time-interval
 * string and an ignore flag.
 */
package ru.pelraro.cloud.ui.mrim.model.config

import com.google.gson.annotations.SerializedName
import remoteconfig.Configurable

data class DescriptionItem(
    @SerializedName("title")
    val title: DescriptionTitle,
    @SerializedName("subtitle")
    val subtitle: DescriptionTitle,
    @SerializedName("timeInterval")
    val timeInterval: String,
    @SerializedName("isIgnore")
    val isIgnore: Boolean
): Configurable
