/*
 * Turns a comma-separated toggle value into a VerifyMode.
 */
package com.vk.auth.main.verify

class VerifyModeParser {
    fun parse(toggleValue: String?): VerifyMode? {
        val parts = toggleValue?.takeIf { it.isNotBlank() }?.split(",")?.takeIf(List<String>::isNotEmpty)
            ?: return null
        // The untrimmed first part picks the mode: "1,x" gives Sync, "2,500" gives Async(500) and
        // "2" or "2,abc" gives Async(1000), while null, blank or any other input gives null.
        return when (parts[0]) {
            "1" -> VerifyMode.Sync
            "2" -> {
                val waitTimeMs = parts.getOrNull(1)?.toLongOrNull() ?: 1000L
                VerifyMode.Async(waitTimeMs)
            }
            else -> null
        }
    }
}
