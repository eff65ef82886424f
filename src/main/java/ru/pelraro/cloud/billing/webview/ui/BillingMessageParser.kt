package ru.pelraro.cloud.billing.webview.ui

import android.webkit.WebView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Парсер сообщений, приходящих от страницы оплаты в webview
 */
object BillingMessageParser {

    private fun configureJson(builder: JsonBuilder) {
        builder.isLenient = true
        builder.encodeDefaults = false
        builder.ignoreUnknownKeys = true
    }

    private val json = Json { configureJson(this) }

    /**
     * Добавляем на страницу слушатель событий 'message', который перенаправляет
     * данные каждого события в android-код через js-интерфейс Android
     */
    fun injectMessageListener(view: WebView) {
        view.loadUrl("javascript:window.addEventListener('message', function(e) { \n" +
                "    Android.postMessageReceived(e.data);\n" +
                "}, false);")
    }

    /**
     * Флаг семейной оплаты из сообщения, false если сообщение не разобрано или флага нет
     */
    fun parseFamilyFlag(message: String): Boolean = runCatching { json.decodeFromString(PaymentResult.serializer(), message) }
        .getOrNull()
        ?.family
        ?: false

    fun isBraraLioMessage(remoteParamsProvider: Provider<RemoteParams>, message: String): Boolean = (remoteParamsProvider().isBraraLioIntegrationInfoBlockEnabled() || remoteParamsProvider().isBraraLioIntegrationSplashEnabled()) &&
            (message.contains(remoteParamsProvider().braraLioMessageMarker()) || message.contains(remoteParamsProvider().braraLioExtraMessageMarker()))

    /**
     * Парсим статус оплаты из сообщения: true при успехе, false при неудаче, null если статус неизвестен
     */
    fun parseResultStatus(message: String): Boolean? = runCatching { json.decodeFromString(PaymentResult.serializer(), message) }
        .getOrNull()
        ?.paymentResult
        ?.let {
            when (it) {
                "SUCCESS" -> true
                "FAILED" -> false
                else -> null
            }
        }

    /**
     * Возвращает Unit, если сообщение является событием загрузки страницы, иначе null
     */
    fun parsePageLoadEvent(message: String): Unit? = runCatching { json.decodeFromString(PaymentResult.serializer(), message) }
        .getOrNull()
        ?.action
        ?.let {
            when (it) {
                "pageLoad" -> Unit
                else -> null
            }
        }

    fun isBraraLioEnabled(remoteParamsProvider: Provider<RemoteParams>): Boolean = (remoteParamsProvider().isBraraLioIntegrationInfoBlockEnabled() || remoteParamsProvider().isBraraLioIntegrationSplashEnabled())

}
