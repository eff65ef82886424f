package ru.pelraro.cloud.billing.webview.data.models

import com.google.gson.annotations.SerializedName

/**
 * Сущность получаемого с бэка тарифа
 * */
data class WebTariff(
    @SerializedName("services") val services: Services,
    @SerializedName("products") val webProducts: List<WebProduct>
)
