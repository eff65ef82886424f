package ru.pelraro.cloud.overquota.pipeline

import android.net.Uri

/**
 * One-off effects the overquota splash handles: closing it, logging out, opening billing or
 * showing a snackbar.
 */
sealed interface OverquotaEffect {
    object Cancel : OverquotaEffect
    object Close : OverquotaEffect
    object Logout : OverquotaEffect
    data class OpenBilling(val uri: Uri) : OverquotaEffect
    object ShowSnackbar : OverquotaEffect
}
