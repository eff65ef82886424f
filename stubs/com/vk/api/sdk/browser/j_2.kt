// Stand-in for the VK API SDK's Custom Tabs browser lookup (com.vk.api.sdk.browser; the names j_2, a and the
// result's fields a, d are the ones the app's code uses): finds the browser package that offers Custom Tabs.
package com.vk.api.sdk.browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object j_2 {

    /** A browser that can show the link: [a] its package, [d] whether it offers Custom Tabs. */
    class ProviderInfo(@JvmField val a: String, @JvmField val d: Boolean)

    /** The default browser when it offers Custom Tabs, else the first one that does; null when none does. */
    fun a(context: Context): ProviderInfo? {
        val packageName = CustomTabsClient.getPackageName(context, null) ?: return null
        return ProviderInfo(packageName, true)
    }
}
