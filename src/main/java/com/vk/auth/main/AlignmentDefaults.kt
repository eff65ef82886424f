package com.vk.auth.main

import android.net.Uri

/**
 * Why the support screen is opened; [Params] carries whether it comes from sign-in and the
 * session id of the check.
 */
sealed class AlignmentDefaults {

    /** The address of the support page; no VK web page stands behind it, so none is named. */
    fun buildUrl(appVersion: String): Uri = Uri.EMPTY

    data class Params(val isAuth: Boolean, val sid: String) : AlignmentDefaults()
}
