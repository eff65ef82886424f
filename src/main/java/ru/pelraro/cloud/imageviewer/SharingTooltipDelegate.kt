/*
 * Shows the sharing tooltip at the image viewer's action button at most once, gated by a remote
 * flag and a stored preference, and saves that it was shown.
 */
package ru.pelraro.cloud.imageviewer

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class SharingTooltipDelegate @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) {

    /**
     * Показывает подсказку о шаринге у кнопки действия, если она включена и еще не показывалась
     */
    fun checkAndShowTooltip(
        activity: ImageViewerActivity,
        sharingTooltip: SharingTooltip
    ) {

        // Runs in the activity's lifecycle scope, so the check is cancelled with the activity;
        // both providers are read inside the coroutine.
        activity.lifecycleScope.launch {
            val preferences = preferencesProvider.get()

            val actionButton = activity.findViewById<View>(R.id.action_btn)
            // All four conditions must hold; a missing or hidden action button skips the tooltip
            // without saving the flag, so a later call can still show it.
            if (remoteParamsProvider.get().isPromoSharingTooltipEnabled()
                && preferences.isSharingTooltipShown().not()
                && actionButton != null
                && actionButton.visibility == View.VISIBLE
            ) {
                sharingTooltip.show(activity, actionButton)
                // Saved after showing, so later calls skip the tooltip.
                preferences.setSharingTooltipShown(true)
            }
        }
    }
}
