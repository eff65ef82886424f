/*
 * Lists the effects the overquota view model sends to its screen: account operation results,
 * navigation, billing, errors, loading and payment outcomes.
 */
package ru.pelraro.cloud.overquota.pipeline

import android.net.Uri
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface OverquotaPipelineEffect : UiEffect {
    object GoToCloud : OverquotaPipelineEffect
    object AccountCleared : OverquotaPipelineEffect
    object AccountRestored : OverquotaPipelineEffect
    object AccountUnlocked : OverquotaPipelineEffect
    /**
     * Built from the uri and payment key of OpenBillingClicked, passed through unchanged.
     */
    data class OpenBilling(val uri: Uri, val paymentKey: String) : OverquotaPipelineEffect
    object ShowError : OverquotaPipelineEffect
    data class ShowPaymentSuccess(
        val paymentKey: String,
    ) : OverquotaPipelineEffect
    object ClosePayment : OverquotaPipelineEffect
    object ShowLoading : OverquotaPipelineEffect
}
