/*
 * Turns callbacks from the KBH network SDK into DetectionPolicy values written to the inherited
 * stateFlow. The init block subscribes to state changes, hands the SdkListener to the initializer
 * and then starts monitoring through resetVpnState. The SdkListener methods decide the policy from
 * the remote switches, Wi-Fi status and configState. An unstable network leads to an Enabled
 * policy, and every other case leads to some form of Disabled.
 */
package team.vk.cloud.vpn.detect.impl.data.repository

import com.vk.network.unstable.NetworkStateListener
import com.vk.network.unstable.UnstableNetworkDetector
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer
import detect.policy.DetectionPolicy
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies
import vk.team.cloud.logger.facade.CloudLogger

class KbhVpnRepositoryImpl(
    private val sdkInitializer: KbhSdkInitializer,
    remoteParamsProvider: Provider<RemoteParams>,
    scope: CoroutineScope,
    analytics: VpnAnalytics,
    vpnDependencies: VpnDependencies,
    appVisibilityDelegate: AppVisibilityDelegate,
) : BaseVpnRepository(
    remoteParamsProvider = remoteParamsProvider,
    scope = scope,
    analytics = analytics,
    vpnDependencies = vpnDependencies,
    appVisibilityDelegate = appVisibilityDelegate,
) {

    /**
     * Declared above the init block so that it is already built when init passes it to the
     * initializer; the same instance is passed on every later initialize call.
     */
    private val listener = SdkListener()

    init {
        subscribeStateChanges()
        sdkInitializer.initialize(listener)
        resetVpnState()
    }

    override fun isWifi(): Boolean =
            sdkInitializer.initialized.get()

    /**
     * initialize runs before the flag is checked, so each reset can retry setup. Monitoring starts
     * only once the initialized flag is true. A failure to start is logged and swallowed, so the
     * caller never sees it.
     */
    override fun resetVpnState() {
        sdkInitializer.initialize(listener)
        if (sdkInitializer.initialized.get()) {
            runCatching {
                UnstableNetworkDetector.startMonitoring()
                CloudLogger.debug { "KBH SDK started" }
            }
                .onFailure { throwable -> CloudLogger.debug { "Failed to start KBH SDK: $throwable" } }
        }
    }

    private inner class SdkListener : NetworkStateListener {
        override fun onEnabledChanged(isEnabled: Boolean) {
            CloudLogger.debug { "onTunnelStateChanged: isEnabled=$isEnabled" }
            // A true isEnabled with detection switched on leaves the current state alone; the
            // policy is then set by onStabilityChanged.
            if (!isEnabled || !remoteParamsProvider.get().isVpnDetectEnabled()) {
                stateFlow.value = DetectionPolicy.Disabled(
                    isLocalDetect = false,
                    isGeoIp = false,
                    probability = 0f,
                )
            }
        }

        override fun onStabilityChanged(isUnstable: Boolean) {
            CloudLogger.debug { "onExtendedCheckResult: unstable=$isUnstable" }

            // With detection switched off remotely, the policy stays fully disabled.
            if (!remoteParamsProvider.get().isVpnDetectEnabled()) {
                stateFlow.value = DetectionPolicy.Disabled(
                    isLocalDetect = false,
                    isGeoIp = false,
                    probability = 0f,
                )
                return
            }

            // On Wi-Fi with Wi-Fi detection switched off, the policy stays Disabled but still
            // records local detection and whether geo-IP would apply. For example, unstable=true
            // and ipCheckDisabled=false give Disabled(isLocalDetect=true, isGeoIp=true,
            // probability=1).
            if (isWifiConnected() && !remoteParamsProvider.get().isVpnDetectOnWifiEnabled()) {
                stateFlow.value = DetectionPolicy.Disabled(
                    isLocalDetect = true,
                    isGeoIp = isUnstable && !configState.value.ipCheckDisabled,
                    probability = 1f,
                )
                return
            }

            // Local detection follows the config flag only in the unstable branch. A stable
            // network always yields Disabled with isLocalDetect=true.
            stateFlow.value = if (isUnstable) {
                DetectionPolicy.Enabled(
                    probability = 1f,
                    isLocalDetect = !configState.value.ipCheckDisabled,
                    isGeoIp = true,
                    delayMs = getDelayMs(),
                )
            } else {
                DetectionPolicy.Disabled(
                    isLocalDetect = true,
                    isGeoIp = false,
                    probability = 1f,
                )
            }
        }

        override fun onModalShown() {
            CloudLogger.info(tag = TAG) { "onModalShown" }
        }

        override fun onModalDismissed() {
            CloudLogger.info(tag = TAG) { "onModalDismissed" }
        }
    }

    private companion object {
        private const val TAG = "KbhVpnRepositoryImpl"
    }
}
