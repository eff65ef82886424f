package ru.pelraro.cloud.billing.webview.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The services block of a backend tariff; its quota is handed to every product of the tariff.
 */
data class Services(
    @SerializedName("quota") val quota: Long
) : Serializable
