/*
 * Shows a snackbar that offers to open the system VPN settings when a remote flag and the
 * repository's VPN check both allow it. It reports the show and settings-click events with the
 * repository's probability, state and delay. The live snackbar is kept in an atomic reference:
 * show replaces any earlier one, a dismiss callback clears it, and dismiss removes it so it is
 * hidden once.
 */
package team.vk.cloud.vpn.detect.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vk.network.unstable.config.UnstableNetworkModalController
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import vk.team.cloud.logger.facade.CloudLogger

@Singleton
public class KbhModalController @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val vpnRepository: VpnRepository,
    private val analytics: VpnAnalytics
) : UnstableNetworkModalController {

    /** Resolves the view the snackbar is anchored to. */
    public var anchorViewProvider: (Activity) -> View? = { null }

    private val currentSnackbar = AtomicReference<Snackbar?>(null)

    override fun show(activity: Activity, isDismissable: Boolean, isDarkTheme: Boolean) {
        if (!remoteParamsProvider.get().isKbhModalEnabled() || !vpnRepository.isVpnCheckEnabled()) return

        // Without the content root there is nothing to attach the snackbar to, so the call does
        // nothing.
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return

        // Hides the earlier snackbar so repeated calls do not stack them.
        currentSnackbar.get()?.dismiss()

        val params = remoteParamsProvider.get()
        val isRu = LocaleUtils.isRussian(activity)

        val snackbar = VpnSnackbar.buildSnackbar(rootView, params, isRu) {
            trackSettingsClick(activity)
            // A failure to start the settings screen is ignored; the click has already been
            // tracked.
            runCatching {
                activity.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            }
        }
        snackbar.anchorView = anchorViewProvider.invoke(activity)
        snackbar.show()
        CloudLogger.logInfo { "detect snackbar show" }
        currentSnackbar.set(snackbar)
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Clears the reference only while it still holds this snackbar, so an older one
                // being dismissed does not wipe a newer one.
                currentSnackbar.compareAndSet(snackbar, null)
            }
        })

        analytics.trackAlertVpnShow(
            format = "snackbar",
            triggerAction = null,
            screen = "sdk",
            language = if (isRu) "ru" else "en",
            isSuccess = false,
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            delayMs = vpnRepository.getDelayMs()
        )
    }

    override fun dismiss(activity: Activity) {
        // Only the remote flag is checked here, not the repository's VPN check.
        if (!remoteParamsProvider.get().isKbhModalEnabled()) return
        // Because the reference is cleared first, repeated or concurrent calls dismiss and log at
        // most once.
        currentSnackbar.getAndSet(null)?.let {
            it.dismiss()
            CloudLogger.logDebug(TAG) { "KBH: snackbar hide" }
        }
    }

    private fun trackSettingsClick(activity: Activity) {
        val isRu = LocaleUtils.isRussian(activity)
        analytics.trackAlertVpnClick(
            format = "snackbar",
            triggerAction = null,
            button = "go_to_settings",
            screen = "sdk",
            language = if (isRu) "ru" else "en",
            isSuccess = false,
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            delayMs = vpnRepository.getDelayMs()
        )
    }

    private companion object {
        const val TAG = "KbhModalController"
    }
}
