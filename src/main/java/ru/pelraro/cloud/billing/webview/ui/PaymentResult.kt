package ru.pelraro.cloud.billing.webview.ui

import kotlinx.serialization.Serializable

/**
 * Обертка для JSON-сообщения от страницы оплаты
 */
@Serializable
data class PaymentResult(
        val paymentResult: String? = null,
        val action: String? = null,
        val family: Boolean? = null
)
