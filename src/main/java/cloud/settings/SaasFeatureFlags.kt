package cloud.settings

import paywall.PaywallLauncher
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import user2.UserStatus

/**
 * The office settings' user status: no banner is enabled, shown, dismissed or pinned, and the
 * user counts as unpaid.
 */
class SaasFeatureFlags(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val paywallFeatureApi: PaywallLauncher,
) : UserStatus {
    override val isBannerEnabled: Boolean get() = false
    override val isBannerVisible: Boolean get() = false
    override val isBannerDismissed: Boolean get() = false
    override val bannerLayoutId: String? get() = null
    override val isBannerPinned: Boolean get() = false
    override val bannerTimestamp: Long get() = 0L
    override val isUserPaid: Boolean get() = false
}
