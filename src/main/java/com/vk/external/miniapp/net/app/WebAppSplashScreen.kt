package com.vk.external.miniapp.net.app

/** The splash screen of a mini app: logo [url], background colour and whether a loader shows. */
data class WebAppSplashScreen(
    val url: String,
    val backgroundColor: String,
    val isLoaderVisible: Boolean
)
