/*
 * Gson model for one entry of the remote promo tariff mapping. It holds the prices and the two web
 * ids that createTariffInfo() chooses between by splash type.
 */
package ru.pelraro.cloud.promo.splash

import com.google.gson.annotations.SerializedName

data class TariffInfoFromMapping(
    @SerializedName("price")
    val price: Int,
    @SerializedName("price_discount")
    val priceDiscount: Int,
    @SerializedName("web_id")
    val webId: String,
    @SerializedName("web_id_transit_android")
    val webIdTransitAndroid: String
)
