/*
 * Configures the app-standby-bucket monitor from remote params and, when the monitor asks for it,
 * supplies a network-state callback. That callback converts the latest NetworkSnapshot into the
 * monitor's NetworkState, including VPN presence and the private DNS mode.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import android.net.NetworkCapabilities
import android.os.Build
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.AppStandbyBucketMonitorConfig
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.NetworkState
import ru.pelraro.network.NetworkCallbackStateProvider
import ru.pelraro.network.NetworkSnapshot
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class AppStandbyBucketMetricsConfig(
    private val remoteParams: RemoteParams,
    private val isRunningTest: Boolean,
) {

    fun configure(builder: AppStandbyBucketMonitorConfig.Builder) = with(builder) {
        // The monitor is enabled only when the remote flag is on and no Espresso test is running.
        setEnabled(remoteParams.i8() && !isRunningTest)
        setNetworkTrackingEnabled(remoteParams.u())
        setCheckPeriodMs(remoteParams.j8())
        // The network-state provider is installed only when the builder reports that it needs one.
        if (builder.needsNetworkState) {
            setNetworkStateProvider(::currentAppStandbyBucketNetworkState)
        }
        CloudLogger.logVerbose("AppStandbyBucket") {
            "appStandbyBucketMetrics isEnabled = $isEnabled"
        }
    }

    /**
     * Reads the flow's current value on each call, so the monitor always gets the latest snapshot
     * rather than one captured at configure time.
     */
    private fun currentAppStandbyBucketNetworkState(): NetworkState {
        return NetworkCallbackStateProvider.networkStateFlow.value.toNetworkState()
    }

    private fun NetworkSnapshot.toNetworkState(): NetworkState = NetworkState(
        isActive = isActive(),
        isLost = isLost(),
        isBlocked = isBlocked(),
        hasInternetCapability = hasInternetCapability(),
        isValidated = isValidated(),
        hasInternet = hasInternetConnection(false),
        hasVpn = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true,
        privateDnsMode = when {
            // Worked cases: below P, or with private DNS inactive or linkProperties null, the mode
            // is "Off"; active with a server name gives "Strict"; active with a null name gives
            // "Opportunistic".
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> "Off"
            linkProperties?.isPrivateDnsActive != true -> "Off"
            linkProperties?.privateDnsServerName != null -> "Strict"
            else -> "Opportunistic"
        }
    )

    companion object
}
