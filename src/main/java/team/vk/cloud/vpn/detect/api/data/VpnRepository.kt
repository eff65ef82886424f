/*
 * Declares the VPN-detection state contract: a Flow of the detection flag, a VpnAction decision
 * for each URL, synchronous getters for each detection input and result (probability, delay,
 * network type, state string), and a reset call.
 */
package team.vk.cloud.vpn.detect.api.data

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.vpn.detect.api.model.VpnAction

/**
 * Состояние VPN-детекта.
 */
public interface VpnRepository {

    /** Реактивный поток состояния VPN-детекта. */
    public fun observeVpnEnabled(): Flow<Boolean>

    /** Возвращает действие для URL. */
    public fun getActionForUrl(url: String): VpnAction

    public fun isCheckEnabled(): Boolean

    public fun isVpnDetected(): Boolean

    public fun getVpnState(): String

    public fun getDelayMs(): Int

    public fun isWifi(): Boolean

    public fun isBackground(): Boolean

    public fun isGeoIpVpn(): Boolean

    public fun isLocalVpnDetected(): Boolean

    public fun getProbability(): Float

    public fun isVpnCheckEnabled(): Boolean

    /** Сброс состояния VPN. */
    public fun resetVpnState()
}
