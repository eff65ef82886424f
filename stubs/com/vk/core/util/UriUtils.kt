// Stand-in for the VK core library's URI helpers (com.vk.core.util): a URI is internal when it points at the VK web host the
// API calls go to, or at one of its subdomains.
package com.vk.core.util

import android.net.Uri
import com.vk.api.sdk.V_2

object UriUtils {

    @JvmStatic
    fun isInternalUri(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        val webHost = V_2.b().lowercase()
        return host == webHost || host.endsWith(".$webHost")
    }
}
