/*
 * Builds string maps of VPN detection values for analytics events, as a full and a basic set of
 * keys. When the repository's check is disabled, the keys that depend on it report "unknown",
 * while the remaining keys are still read from the repository.
 */
package app.vpn

import team.vk.cloud.vpn.detect.api.data.VpnRepository

fun VpnRepository.vpnAnalyticsFull(): Map<String, String> {
    return if (isCheckEnabled()) {
        // Probability is formatted to one decimal, so 0.456 becomes "0.5"; String.format uses the
        // default locale, so the separator may be a comma.
        mapOf(
            "is_vpn" to isVpnCheckEnabled().toFlagString,
            "is_vpn_geoip" to isVpnDetected().toFlagString,
            "is_vpn_system" to isGeoIpVpn().toFlagString,
            "vpn_probability" to String.format("%.1f", getProbability()),
            "vpn_check_enabled" to isBackground().toFlagString,
            "vpn_state" to getVpnState(),
            "vpn_throttle_delay_ms" to getDelayMs().toString(),
        )
    } else {
        mapOf(
            "is_vpn" to "unknown",
            "is_vpn_geoip" to "unknown",
            "is_vpn_system" to isGeoIpVpn().toFlagString,
            "vpn_probability" to "unknown",
            "vpn_check_enabled" to isBackground().toFlagString,
            "vpn_state" to getVpnState(),
            "vpn_throttle_delay_ms" to getDelayMs().toString(),
        )
    }
}

/**
 * Uses the same rule for "unknown" values as the full variant, but keeps only the flag keys and
 * the state.
 */
fun VpnRepository.vpnAnalyticsBasic(): Map<String, String> {
    return if (isCheckEnabled()) {
        mapOf(
            "is_vpn" to isVpnCheckEnabled().toFlagString,
            "is_vpn_geoip" to isVpnDetected().toFlagString,
            "is_vpn_system" to isGeoIpVpn().toFlagString,
            "vpn_state" to getVpnState(),
        )
    } else {
        mapOf(
            "is_vpn" to "unknown",
            "is_vpn_geoip" to "unknown",
            "is_vpn_system" to isGeoIpVpn().toFlagString,
            "vpn_state" to getVpnState(),
        )
    }
}

/**
 * Booleans are encoded as "1" or "0" so they fit the map's string values.
 */
private val Boolean.toFlagString: String
    get() = if (this) "1" else "0"
