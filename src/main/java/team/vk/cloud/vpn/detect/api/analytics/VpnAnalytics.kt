package team.vk.cloud.vpn.detect.api.analytics

/**
 * Аналитика VPN-детектора.
 */
public interface VpnAnalytics {

    /**
     * Результат VPN-детекта.
     */
    public fun trackVpnState(
        isVpn: Boolean,
        isVpnLocalDetect: Boolean,
        isVpnGeoIp: Boolean,
        probability: Float,
        isCheckEnabled: Boolean,
        vpnState: String,
        delayMs: Int,
        isWifi: Boolean,
        isBackground: Boolean,
    )

    /**
     * Показ VPN-алерта.
     */
    public fun trackAlertVpnShow(
        format: String,
        triggerAction: String?,
        screen: String,
        language: String,
        isSuccess: Boolean,
        probability: Float,
        vpnState: String,
        delayMs: Int,
    )

    /**
     * Клик по VPN-алерту.
     */
    public fun trackAlertVpnClick(
        format: String,
        triggerAction: String?,
        button: String,
        screen: String,
        language: String,
        isSuccess: Boolean,
        probability: Float,
        vpnState: String,
        delayMs: Int,
    )

    /**
     * Ошибка парсинга списка VPN-детекта.
     */
    public fun trackParseError(listType: String, exception: Throwable)
}
