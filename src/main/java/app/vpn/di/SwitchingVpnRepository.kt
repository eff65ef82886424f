/*
 * Implements VpnRepository by forwarding every call to one of two implementations, picked at the
 * moment of the call. No choice is cached, so two consecutive calls, such as isVpnDetected then
 * getVpnState, can be answered by different implementations if p7() changes between them. Each
 * implementation is taken from its javax.inject provider only when it is selected, so the
 * unselected one is not requested.
 */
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
     * Reads RemoteParams afresh on each call; when p7() is true the call goes to the kbh
     * implementation, otherwise to the legacy one.
     */
    private fun selectRepository(): VpnRepository = if (remoteParamsProvider.get().p7()) {
        kbhImpl.get()
    } else {
        legacyImpl.get()
    }

    /**
     * The selection happens once here, so collectors of the returned Flow stay on that
     * implementation even if p7() later flips.
     */
    override fun observeVpnEnabled(): Flow<Boolean> = selectRepository().observeVpnEnabled()

    override fun getActionForUrl(url: String): VpnAction = selectRepository().getActionForUrl(url)

    override fun isCheckEnabled(): Boolean = selectRepository().isCheckEnabled()

    override fun isVpnDetected() = selectRepository().isVpnDetected()

    override fun getVpnState() = selectRepository().getVpnState()

    override fun getDelayMs(): Int = selectRepository().getDelayMs()

    override fun isWifi(): Boolean = selectRepository().isWifi()

    override fun isBackground(): Boolean = selectRepository().isBackground()

    override fun isGeoIpVpn(): Boolean = selectRepository().isGeoIpVpn()

    override fun isLocalVpnDetected(): Boolean = selectRepository().isLocalVpnDetected()

    override fun getProbability(): Float = selectRepository().getProbability()

    override fun isVpnCheckEnabled(): Boolean = selectRepository().isVpnCheckEnabled()

    /**
     * Resets only the implementation selected now and leaves the other one's state untouched.
     */
    override fun resetVpnState() {
        selectRepository().resetVpnState()
    }
}
