/*
 * Turns remote parameters and a detection-policy state into per-URL pass, throttle or block
 * decisions, and reports state changes to analytics. RemoteParams are parsed into a
 * VpnThrottleConfig held in configState, which is rebuilt on each change. Subclasses push
 * DetectionPolicy values into stateFlow, and every query method reads the current config and
 * policy synchronously. subscribeStateChanges must be called for state changes to be tracked, and
 * its first reported change also sets the active flag.
 */
package team.vk.cloud.vpn.detect.impl.data.repository

import android.net.NetworkCapabilities
import android.net.Uri
import detect.policy.DetectionPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import ru.pelraro.network.NetworkCallbackStateProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.api.model.VpnAction
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies
import vpn.VpnThrottleConfig

abstract class BaseVpnRepository(
    protected val remoteParamsProvider: Provider<RemoteParams>,
    protected val scope: CoroutineScope,
    protected val analytics: VpnAnalytics,
    private val vpnDependencies: VpnDependencies,
    protected val appVisibilityDelegate: AppVisibilityDelegate,
) : VpnRepository {

    /**
     * Declared before configState because the eager initial buildThrottleConfig() call decodes
     * lists with it during construction; lenient parsing also accepts loosely formatted JSON such
     * as unquoted strings.
     */
    private val json: Json = Json {
        isLenient = true
    }

    // Starts from the current RemoteParams and is rebuilt whenever they change.
    protected val configState: StateFlow<VpnThrottleConfig> =
        remoteParamsProvider.subscribe()
            .map { rp -> buildThrottleConfig(rp) }
            .distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, buildThrottleConfig())

    /**
     * Written from the coroutine that collects state changes and read by callers on other threads,
     * so it is volatile.
     */
    @Volatile
    private var active = false

    /**
     * Starts as Disabled with probability -1, which getProbability reports as 0.
     */
    protected val stateFlow: MutableStateFlow<DetectionPolicy> =
        MutableStateFlow(DetectionPolicy.Disabled(probability = -1F))

    /**
     * Emits true only while the policy is Enabled. It shares stateFlow's deduplication, so two
     * equal policies in a row do not emit twice.
     */
    private val connectedFlow: Flow<Boolean> = stateFlow.map { it is DetectionPolicy.Enabled }

    protected fun subscribeStateChanges() {
        // drop(1) skips the value that is current at subscription time, so only later changes are
        // reported. Before active is set, every distinct state passes. After that, a state of the
        // same DetectionPolicy subclass as the previous one is suppressed, even if its probability
        // differs.
        stateFlow.drop(1)
            // Once the check is active, a new state of the same kind is not reported again.
            .distinctUntilChanged { old, new -> isCheckEnabled() && old.javaClass == new.javaClass }
            .onEach { state: DetectionPolicy ->
                val backgroundFlag = isCheckEnabled() && appVisibilityDelegate.getVisibility() == AppVisibilityDelegate.ChangeVisibilityListener.Visibility.Background
                // Set before tracking, so isCheckEnabled() already reads true from the first
                // reported change onward.
                setActive(true)
                analytics.trackVpnState(
                    isVpn = state is DetectionPolicy.Enabled,
                    isVpnLocalDetect = state.isLocalDetect,
                    isVpnGeoIp = state.isGeoIp,
                    probability = state.probability,
                    isCheckEnabled = configState.value.checkEnabled,
                    vpnState = getVpnState(),
                    delayMs = getDelayMs(),
                    isWifi = isWifiConnected(),
                    isBackground = backgroundFlag,
                )
            }
            .launchIn(scope)
    }

    override fun observeVpnEnabled(): Flow<Boolean> = connectedFlow

    /**
     * Checks run in order, and the first match wins. For example, with checks enabled, a URL that
     * is not whitelisted, an Enabled policy and throttling on with delayMs 500, the result is
     * THROTTLE. With delayMs 0 the same inputs give BLOCK.
     */
    override fun getActionForUrl(url: String): VpnAction {
        val config = configState.value
        return if (!config.checkEnabled || isWhitelisted(url, config)) {
            VpnAction.PASS
        } else if (stateFlow.value is DetectionPolicy.Disabled) {
            VpnAction.PASS
        } else if (config.throttleEnabled && config.delayMs > 0) {
            VpnAction.THROTTLE
        } else {
            VpnAction.BLOCK
        }
    }

    override fun isCheckEnabled(): Boolean = active

    override fun isVpnDetected(): Boolean {
        return stateFlow.value.isGeoIp
    }

    /**
     * Throttling takes precedence. With checkEnabled true and throttleEnabled false, the result is
     * "blocked", and with checkEnabled false it is "default" regardless of throttling.
     */
    override fun getVpnState(): String {
        return when {
            configState.value.checkEnabled && configState.value.throttleEnabled -> "throttling"
            configState.value.checkEnabled -> "blocked"
            else -> "default"
        }
    }

    /**
     * Returns 0 whenever throttling is off, even if delayMs is set.
     */
    override fun getDelayMs(): Int {
        return if (configState.value.throttleEnabled)
            configState.value.delayMs
        else
            0
    }

    override fun isBackground(): Boolean {
        return configState.value.checkEnabled
    }

    override fun isGeoIpVpn(): Boolean = stateFlow.value.isLocalDetect

    override fun isLocalVpnDetected(): Boolean {
        return configState.value.checkEnabled &&
                configState.value.modalEnabled &&
                stateFlow.value is DetectionPolicy.Enabled
    }

    /**
     * Clamps negative values, such as the initial -1 sentinel, to 0.
     */
    override fun getProbability(): Float {
        return stateFlow.value.probability.coerceAtLeast(0f)
    }

    override fun isVpnCheckEnabled(): Boolean {
        return stateFlow.value is DetectionPolicy.Enabled
    }

    /**
     * By default reads the provider's current params, which is how configState gets its initial
     * value.
     */
    protected fun buildThrottleConfig(
        remoteParams: RemoteParams = remoteParamsProvider.get(),
    ): VpnThrottleConfig {
        val checkEnabled = remoteParams.l7()
        val modalEnabled = remoteParams.A7()
        val throttleEnabled = remoteParams.M7()
        val delayMs = remoteParams.L7()

        // If the JSON is malformed or any pattern fails to compile, the whole list falls back to
        // empty, and the failure is reported under "white_list".
        val urlWhitelistRegex = runCatching {
            json.decodeFromString<List<String>>(remoteParams.O7())
                .map { str -> str.toRegex() }
        }.getOrElse {
            analytics.trackParseError("white_list", it)
            emptyList()
        }

        val urlBlacklistRegex = runCatching {
            json.decodeFromString<List<String>>(remoteParams.N7())
                .map { it.toRegex() }
        }.getOrElse {
            analytics.trackParseError("black_list", it)
            emptyList()
        }

        val accountTypeWhitelist = runCatching {
            json.decodeFromString<List<String>>(remoteParams.k7())
        }.getOrElse {
            analytics.trackParseError("account_list", it)
            emptyList()
        }

        val detectThreshold = remoteParams.n7()
        val ipCheckDisabled = remoteParams.o7()

        return VpnThrottleConfig(
            checkEnabled = checkEnabled,
            modalEnabled = modalEnabled,
            throttleEnabled = throttleEnabled,
            delayMs = delayMs,
            urlWhitelistRegex = urlWhitelistRegex,
            urlBlacklistRegex = urlBlacklistRegex,
            accountTypeWhitelist = accountTypeWhitelist,
            detectThreshold = detectThreshold,
            ipCheckDisabled = ipCheckDisabled,
        )
    }

    /**
     * The URL counts as whitelisted if any whitelist pattern matches anywhere in it, or if the
     * account type matches the account list.
     */
    private fun isWhitelisted(url: String, config: VpnThrottleConfig): Boolean {
        config.urlWhitelistRegex.forEach { regex ->
            if (regex.containsMatchIn(url)) {
                return true
            }
        }

        // A null baseUrl is compared as "NONE", ignoring case.
        val accountType = vpnDependencies.baseUrl ?: "NONE"
        config.accountTypeWhitelist.forEach {
            if (it.equals(accountType, true)) {
                return true
            }
        }

        // A URL without a host is never whitelisted at this step. When the blacklist is non-empty,
        // a host that matches none of its patterns counts as whitelisted, and an empty blacklist
        // gives false.
        val host = Uri.parse(url).host ?: return false
        return if (config.urlBlacklistRegex.isNotEmpty()) {
            config.urlBlacklistRegex.none { regex -> regex.containsMatchIn(host) }
        } else {
            false
        }
    }

    /**
     * Returns false when no capabilities are known yet.
     */
    protected fun isWifiConnected(): Boolean {
        val currCaps = NetworkCallbackStateProvider.networkStateFlow.value.capabilities
        return currCaps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /**
     * Open so subclasses can react to activation, and called with true only from
     * subscribeStateChanges.
     */
    protected open fun setActive(value: Boolean) {
        active = value
    }
}
