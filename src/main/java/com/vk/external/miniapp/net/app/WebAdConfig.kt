package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ad settings of a mini app; [adsExternalId] is -1 when the server sends none. */
@Parcelize
data class WebAdConfig(
    val id: Int,
    val adsExternalId: Int,
    val testMode: Boolean,
    val mobWebEnabled: Boolean,
    val splashAdEnabled: Boolean,
    val closingAdEnabled: Boolean
) : Parcelable
