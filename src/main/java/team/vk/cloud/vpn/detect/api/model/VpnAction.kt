package team.vk.cloud.vpn.detect.api.model

/**
 * Действие над URL при VPN.
 */
public enum class VpnAction {
    /**
     * Ordered from least to most restrictive treatment of a URL.
     */
    PASS,
    THROTTLE,
    BLOCK,
}
