/*
 * Links an icon and the product string from the android_product key to the Present carried with
 * it.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter

class Tariff(
    val icon: ImageResourceAdapter,
    @SerializedName("android_product")
    val androidProduct: String,
    val present: Present
) : Configurable
