package app.vpn.di

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.api.model.VpnAction
import team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl
import team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl

/**
 * Фасад, который на каждом вызове выбирает между [VpnRepositoryImpl] (legacy) и
 * [KbhVpnRepositoryImpl] (kbh), ориентируясь на текущее значение [RemoteParams.p7].
 */
class SwitchingVpnRepository(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val legacyImpl: javax.inject.Provider<VpnRepositoryImpl>,
    private val kbhImpl: javax.inject.Provider<KbhVpnRepositoryImpl>
) : VpnRepository {

    /**
     * Evaluated on every member access, so a change in p7 takes effect on the next call without
     * recreating this object. Two reads in a row can come from different implementations.
     */
    private fun selectRepository(): VpnRepository = if (remoteParamsProvider.get().p7()) {
        kbhImpl.get()
    } else {
        legacyImpl.get()
    }

    /**
     * The flow belongs to whichever implementation was selected at access time. A collector keeps
     * it even if p7 later changes.
     */
    override val observeVpnEnabled: Flow<Boolean> get() = selectRepository().observeVpnEnabled

    override fun getActionForUrl(url: String): VpnAction = selectRepository().getActionForUrl(url)

    override val isCheckEnabled: Boolean get() = selectRepository().isCheckEnabled

    override val isVpnDetected get() = selectRepository().isVpnDetected

    override val getVpnState get() = selectRepository().getVpnState

    override val getDelayMs: Int get() = selectRepository().getDelayMs

    override val isWifi: Boolean get() = selectRepository().isWifi

    override val isBackground: Boolean get() = selectRepository().isBackground

    override val isGeoIpVpn: Boolean get() = selectRepository().isGeoIpVpn

    override val isLocalVpnDetected: Boolean get() = selectRepository().isLocalVpnDetected

    override val getProbability: Float get() = selectRepository().getProbability

    override val isVpnCheckEnabled: Boolean get() = selectRepository().isVpnCheckEnabled

    /**
     * Resets only the currently selected implementation. The other one keeps its state.
     */
    override fun resetVpnState() {
        selectRepository().resetVpnState()
    }
}
