/*
 * Gson-mapped Configurable root holding one button title and description items keyed by string.
 */
package ru.pelraro.cloud.ui.mrim.model.config

import com.google.gson.annotations.SerializedName
import remoteconfig.Configurable

data class MrimConfig(
    @SerializedName("buttonTitle")
    val buttonTitle: ButtonTitle,
    @SerializedName("description")
    val description: Map<String, DescriptionItem>,
): Configurable
