/*
 * Gson-mapped payload for a shutdown-detection stat event, with network type, carrier, whitelist
 * and VPN flags, and per-host availability entries. @SerializedName fixes each JSON key, and
 * fields that default to null can be left out of a payload.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MobileOfficialAppsCoreWhitelistStat {

    /**
     * One host entry in hostsAvailability; isAvailable defaults to null, so an entry may carry
     * only a name.
     */
    data class HostStatus(
        @SerializedName("name")
        private val name: String,
        @SerializedName("is_available")
        private val isAvailable: Boolean? = null
    )

    /**
     * @param networkType - тип сети
     * @param carrier - оператор
     * @param isWhitelistEnabled - включен ли whitelist
     * @param isVpn - включен ли vpn
     * @param hostsAvailability - доступность хостов
     */
    data class TypeShutdownDetectionActionItem(
        @SerializedName("network_type")
        private val networkType: NetworkType,
        @SerializedName("carrier")
        private val carrier: String? = null,
        @SerializedName("is_whitelist_enabled")
        private val isWhitelistEnabled: Boolean? = null,
        @SerializedName("is_vpn")
        private val isVpn: Boolean? = null,
        @SerializedName("hosts_availability")
        private val hostsAvailability: List<HostStatus>? = null
    ) : SchemeStat.TypeAction.ActionEventType {

        enum class NetworkType {
            /**
             * Gson writes these constants as "wifi" and "cellular" rather than as their Kotlin
             * names.
             */
            @SerializedName("wifi")
            WIFI,
            @SerializedName("cellular")
            CELLULAR
        }

    }

}
