/*
 * Gathers device details for deep-link upload analytics: the advertising ID, fetched by blocking
 * on a suspend call, and a coarse network label.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.runBlocking
import team.vk.cloud.core.advertising.AdvertisingIdProvider

object DeepLinkAnalyticsUtils {

    @JvmStatic
    fun getGaidBlocking(advertisingIdProvider: AdvertisingIdProvider): String? {

        // runBlocking holds the calling thread until getAdId returns, so callers must expect this
        // to wait.
        return runBlocking {
            advertisingIdProvider.getAdId()
        }
    }

    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Any connection other than Wi-Fi, and also having no active network, is reported as
        // "mobile".
        return if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
            "wi-fi"
        } else {
            "mobile"
        }
    }
}
