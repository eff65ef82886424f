package com.vk.auth.base

import android.content.Context
import com.vk.stat.sak.scheme.SchemeStatSak

/** The help of the sign-in screens: a support page of the VK ID service, which this build has no access to. */
object AuthHelpController {

    fun isAvailable(): Boolean = false

    fun open(context: Context, screen: SchemeStatSak.EventScreen) {
        throw UnsupportedOperationException("no VK API behind this stand-in")
    }
}
