/*
 * Clears the InetAddress DNS cache by finding clearDnsCache through reflection and invoking it
 * statically; any failure is logged and returned as false.
 */
package app.network

import android.util.Log

import java.net.InetAddress

object DnsCacheCleaner {
    fun clearDnsCache(): Boolean {
        return try {
            val clearDnsCache = InetAddress::class.java
                .getDeclaredMethod("clearDnsCache")
            clearDnsCache.isAccessible = true
            clearDnsCache.invoke(null)
            true
        } catch (e: Exception) {
            Log.e("DnsCacheCleaner", "Failed to clear InetAddress DNS cache", e)
            false
        }
    }
}
