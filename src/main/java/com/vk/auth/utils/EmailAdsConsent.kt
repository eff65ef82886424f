package com.vk.auth.utils

import android.net.Uri
import com.vk.core.extensions.withQueryParameter

/**
 * Ads consent of the mail sign-in: once switched on by [init], the user agreement link carries
 * the ads-acceptance parameter.
 */
object EmailAdsConsent {

    @Volatile
    private var enabled = false

    fun init() {
        enabled = true
    }

    fun appendAdsAcceptanceParams(link: String): String =
        if (enabled) Uri.parse(link).withQueryParameter("ads_acceptance", "1").toString() else link
}
