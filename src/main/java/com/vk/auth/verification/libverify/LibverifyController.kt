package com.vk.auth.verification.libverify

import android.content.Context
import com.vk.auth.main.VerificationScreen
import com.vk.auth.main.VerificationScreenFactory

/**
 * The libverify screens factory of the auth library. The libverify library is not in this build, so creating one
 * fails and the auth library goes on without libverify.
 */
class LibverifyController : VerificationScreenFactory {

    init {
        throw UnsupportedOperationException("libverify is not available: no VK API behind this stand-in")
    }

    override fun createVerificationScreen(context: Context, service: String): VerificationScreen =
        throw UnsupportedOperationException("libverify is not available: no VK API behind this stand-in")
}
