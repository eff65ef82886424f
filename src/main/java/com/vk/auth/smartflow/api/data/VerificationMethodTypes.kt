package com.vk.auth.smartflow.api.data

/**
 * The ways the server can verify a sign-in, named as the server names them (lower case).
 */
enum class VerificationMethodTypes {
    SMS,
    CALLRESET,
    CODEGEN,
    EMAIL,
    PUSH,
    PASSKEY,
    PASSWORD,
    RESERVE_CODE,
    OFFICIAL_MESSENGER,
    MAX_MESSENGER,
    MAX_OTP_CODE;

    companion object {
        /** The type of a server name, or null for a name this client does not know. */
        @JvmStatic
        fun fromName(name: String?): VerificationMethodTypes? =
            VerificationMethodTypes.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
