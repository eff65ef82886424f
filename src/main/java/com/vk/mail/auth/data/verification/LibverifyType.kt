package com.vk.mail.auth.data.verification

/** The libverify ways a phone can be verified. */
enum class LibverifyType {
    VALIDATION_TYPE_CALLIN,
    VALIDATION_TYPE_CALLRESET,
    VALIDATION_TYPE_MESSENGER,
}
