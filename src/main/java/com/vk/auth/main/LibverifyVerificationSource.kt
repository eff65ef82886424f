package com.vk.auth.main

/**
 * Where a libverify session got its code from.
 */
enum class LibverifyVerificationSource {
    SMS,
    CALLIN,
    CALLRESET,
    MESSENGER
}
