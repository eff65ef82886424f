/*
 * Holds one background setup of two image resources and five color strings, read from JSON where
 * snake_case keys such as wait_color fill camelCase properties.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter

/**
 * Gson builds this object without calling the constructor, so a key absent from the JSON leaves
 * its non-null property null.
 */
class Background(
    val image: ImageResourceAdapter,
    val color: String,
    @SerializedName("wait_color")
    val waitColor: String,
    @SerializedName("error_color")
    val errorColor: String,
    @SerializedName("back_button")
    val backBtn: ImageResourceAdapter,
    @SerializedName("all_plans_color")
    val allPlansColor: String,
    @SerializedName("extra_info_color")
    val extraInfoColor: String
) : Configurable
