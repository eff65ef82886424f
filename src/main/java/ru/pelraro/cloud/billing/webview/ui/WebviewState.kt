/*
 * Sealed, so a `when` over all six cases needs no else branch; only the overquota splash carries
 * data, a Result.
 */
package ru.pelraro.cloud.billing.webview.ui

/**
 * Состояние экрана оплаты в webview
 */
sealed interface WebviewState {

    data object CommonSuccess: WebviewState

    data object FamilyPaymentSuccess: WebviewState

    data object BraraLioPaymentSuccess: WebviewState

    data object AutoUploadBonus: WebviewState

    data object UnlimitedUploadSplash: WebviewState

    data class OverquotaSplash(val result: Result): WebviewState

}
