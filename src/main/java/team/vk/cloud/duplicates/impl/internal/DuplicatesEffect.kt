/*
 * One-off UI effects the duplicates screen emits to show snackbars, show a VPN dialog or open
 * billing.
 */
package team.vk.cloud.duplicates.impl.internal

import android.content.Intent
import app.duplicates.DuplicatesResult
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface DuplicatesEffect : UiEffect {
    data class ShowSuccessSnackbar(val removedDuplicatesSizeInBytes: ULong) : DuplicatesEffect
    /**
     * Holds the duplicate groups whose removal was attempted, together with their combined size in
     * bytes.
     */
    data class ShowErrorSnackbar(
        val removingDuplicatesGroups: List<DuplicatesResult>,
        val removingDuplicatesSizeInBytes: ULong
    ) : DuplicatesEffect
    data object ShowVpnDialog : DuplicatesEffect
    data class OpenBilling(val intent: Intent) : DuplicatesEffect
}
