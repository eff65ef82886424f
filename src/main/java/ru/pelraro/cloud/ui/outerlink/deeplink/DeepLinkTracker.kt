package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import app.deeplink.trackDeeplink

/** The main screen's name for app.deeplink's trackDeeplink: each deep link the main screen handles goes on to it. */
object DeepLinkTracker {
    fun track(intent: Intent) = trackDeeplink(intent)
}
