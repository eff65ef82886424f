/*
 * Detects a VPN from the platform network-state flow and writes the result as a DetectionPolicy
 * into the inherited stateFlow. The init block subscribes to base state changes and then to
 * network changes, and finally attempts one refresh. Each refresh checks the remote switch and
 * compares the VpnDetector probability with configState.detectThreshold. When the threshold is
 * reached, it either enables the policy directly or first runs a remote geo-IP check through the
 * data source. Every branch ends by assigning stateFlow, so the last update that completes decides
 * the policy.
 */
package team.vk.cloud.vpn.detect.impl.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.network.NetworkCallbackStateProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.throttleLatest
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource
import detect.policy.DetectionPolicy
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies
import team.vk.cloud.vpn.detect.impl.domain.VpnDetector
import vk.team.cloud.logger.facade.CloudLogger
import kotlin.coroutines.coroutineContext

class VpnRepositoryImpl(
    remoteParamsProvider: Provider<RemoteParams>,
    scope: CoroutineScope,
    private val vpnDetector: VpnDetector,
    private val dataSource: VpnCheckRemoteDataSource,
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

    init {
        subscribeStateChanges()
        subscribeNetworkChanges()
        resetVpnState()
    }

    override fun isWifi(): Boolean =
            true

    override fun resetVpnState() {
        CloudLogger.debug { "refreshVpnState called" }
        // With no validated network nothing is launched, and the state is refreshed later by the
        // network subscription.
        if (NetworkCallbackStateProvider.networkStateFlow.value.isValidated) {
            scope.launch { updateVpnState() }
        }
    }

    private fun subscribeNetworkChanges() {
        // The throttle interval is read once, when the subscription is made, so later changes to
        // that remote parameter do not affect this flow.
        NetworkCallbackStateProvider.networkStateFlow
            .throttleLatest(remoteParamsProvider.invoke().getNetworkChangesThrottle())
            .onEach { networkStateSnapshot ->
                if (networkStateSnapshot.isLost) {
                    stateFlow.value = DetectionPolicy.Disabled(
                        isLocalDetect = false,
                        isGeoIp = false,
                        probability = 0f,
                    )
                } else {
                    // updateVpnState suspends inside onEach, so the collector waits for the geo-IP
                    // request before it handles the next throttled snapshot.
                    updateVpnState()
                }
            }
            .launchIn(scope)
    }

    private suspend fun updateVpnState() {
        if (!remoteParamsProvider.invoke().isVpnDetectEnabled()) {
            stateFlow.value = DetectionPolicy.Disabled(
                isLocalDetect = false,
                isGeoIp = false,
                probability = 0f,
            )
            return
        }

        val detectionProbability = vpnDetector.computeProbability()
        // Example: with threshold 0.5 and probability 0.3, the policy becomes Disabled carrying
        // 0.3 and no remote check is made; a probability of exactly 0.5 passes.
        if (detectionProbability < configState.value.detectThreshold) {
            CloudLogger.debug { "onTunnelStateChanged: isEnabled=false" }
            stateFlow.value = DetectionPolicy.Disabled(
                isLocalDetect = false,
                isGeoIp = false,
                probability = detectionProbability,
            )
            return
        }

        CloudLogger.debug { "onTunnelStateChanged: isEnabled=true" }
        // With IP checks disabled by config, the threshold result alone enables the policy,
        // without any network request.
        if (configState.value.ipCheckDisabled) {
            stateFlow.value = DetectionPolicy.Enabled(
                probability = detectionProbability,
                isLocalDetect = false,
                isGeoIp = true,
                delayMs = getDelayMs(),
            )
        } else {
            checkGeoIp(detectionProbability)
        }
    }

    private suspend fun checkGeoIp(detectionProbability: Float) {
        // runCatching also catches CancellationException, so the ensureActive call rethrows it
        // when the coroutine is cancelled. This keeps the handlers below from writing a state for
        // a cancelled check.
        runCatching { dataSource.checkVpn(0).getOrThrow() }
            // A cancelled coroutine must not be reported as a failed check
            .onFailure { coroutineContext.ensureActive() }
            .onSuccess { response ->
                if (response.body?.isVpn == true) {
                    CloudLogger.debug { "onExtendedCheckResult: unstable=true" }
                    stateFlow.value = DetectionPolicy.Enabled(
                        probability = detectionProbability,
                        isLocalDetect = true,
                        isGeoIp = true,
                        delayMs = getDelayMs(),
                    )
                } else {
                    CloudLogger.debug { "onExtendedCheckResult: unstable=false" }
                    stateFlow.value = DetectionPolicy.Disabled(
                        isLocalDetect = true,
                        isGeoIp = false,
                        probability = detectionProbability,
                    )
                }
            }
            .onFailure { exception ->
                CloudLogger.debug { "check failed: $exception" }
                // A failed request is treated the same as a negative answer: the policy stays
                // Disabled but keeps the local probability.
                stateFlow.value = DetectionPolicy.Disabled(
                    isLocalDetect = true,
                    isGeoIp = false,
                    probability = detectionProbability,
                )
            }
    }
}
