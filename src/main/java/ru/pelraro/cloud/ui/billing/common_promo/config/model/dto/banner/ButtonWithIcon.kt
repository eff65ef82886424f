/*
 * A Gson-mapped button: optional icon images, title text, optional background colour string and
 * corner radius.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

/**
 * Gson fills icon from either the "icon" or the "image" key; the title comes from "title".
 */
class ButtonWithIcon(
    @SerializedName(value = "icon", alternate = ["image"]) val icon: ImageResourceAdapter?,
    @SerializedName("title") val textDescriber: TextDescriber,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("corner_radius") val cornerRadius: Int?
) : Configurable
