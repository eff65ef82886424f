package com.vk.superapp.api.dto.auth

/**
 * The ways libverify may confirm a phone, by the names the server sends.
 */
enum class LibverifyValidationType(val value: String) {
    VALIDATION_TYPE_CALLIN("callin"),
    VALIDATION_TYPE_CALLRESET("callreset"),
    VALIDATION_TYPE_MESSENGER("messenger");

    companion object {
        /** The known types named in [type], a comma-separated list; null when none is known. */
        @JvmStatic
        fun getType(type: String?): List<LibverifyValidationType>? =
            type?.split(',')?.mapNotNull { name -> entries.firstOrNull { it.value == name.trim() } }?.takeIf { it.isNotEmpty() }
    }
}
