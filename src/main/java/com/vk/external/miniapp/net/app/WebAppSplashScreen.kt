package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The splash screen of a mini app: logo [url], background colour and whether a loader shows. */
@Parcelize
data class WebAppSplashScreen(
    val url: String,
    val backgroundColor: String,
    val isLoaderVisible: Boolean
) : Parcelable
