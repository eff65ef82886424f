/*
 * Defines the actions the over-quota pipeline screen sends as UiEvent values. Actions without
 * arguments are singleton objects. Billing and payment results are data classes that carry a
 * payment key.
 */
package ru.pelraro.cloud.overquota.pipeline

import android.net.Uri
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface PipelineEvent : UiEvent {
    object RetryClicked : PipelineEvent

    object CloseClicked : PipelineEvent

    object ContactSupportClicked : PipelineEvent

    object PayClicked : PipelineEvent

    object PlansClicked : PipelineEvent

    object DismissClicked : PipelineEvent

    object CleanupClicked : PipelineEvent

    object RefreshClicked : PipelineEvent

    data class OpenBillingClicked(
        val uri: Uri,
        val paymentKey: String
    ) : PipelineEvent

    /**
     * PaymentSuccess and PaymentFailure carry only the paymentKey that OpenBillingClicked also
     * holds.
     */
    data class PaymentSuccess(
        val paymentKey: String
    ) : PipelineEvent

    data class PaymentFailure(
        val paymentKey: String
    ) : PipelineEvent
}
