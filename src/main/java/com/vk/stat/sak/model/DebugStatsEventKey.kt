package com.vk.stat.sak.model

/**
 * Names of the SAK debug statistics events, as sent in the event field.
 */
enum class DebugStatsEventKey(val key: String) {
    SUPERAPPKIT_SILENT_AUTH("superappkit_silent_auth"),
}
