/*
 * Resolves host names through the system DNS. When a lookup fails with an exception that has a
 * cause while the device reports an internet connection, it clears the DNS cache and tries exactly
 * once more. Only the outcome of that retry is reported to the callback, and failures that are not
 * retried are rethrown unchanged.
 */
package app.dns

import android.util.Log
import app.network.DnsCacheCleaner
import app.network.NetworkConnectivity
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class CachingDnsResolver(private val dnsLookupRetryResultCallback: LookupResultCallback) : Dns {

    interface LookupResultCallback {
        fun onResult(isSuccessResolve : Boolean)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return SYSTEM_DNS.lookup(hostname)
        } catch (originalException: UnknownHostException) {
            if (shouldRetry(originalException)) {
                Log.w("DnsWithCacheClear", "Trying to clear DNS cache", originalException)
                return lookupWithRetry(hostname)
            } else {
                throw originalException
            }
        }
    }

    private fun lookupWithRetry(hostname: String): List<InetAddress> {
        // The cache is cleared first so the second lookup cannot reuse the entry that just failed.
        DnsCacheCleaner.clearDnsCache()
        try {
            val res = SYSTEM_DNS.lookup(hostname)
            dnsLookupRetryResultCallback.onResult(true)
            return res
        } catch (e: UnknownHostException) {
            Log.i("DnsWithCacheClear", "Failed to lookup of $hostname", e)
            dnsLookupRetryResultCallback.onResult(false)
            // The retry's exception is replaced by a new one that names only the host, so its
            // cause is not passed on.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname after cache clear")
        }
    }

    private fun shouldRetry(unknownHostException: UnknownHostException): Boolean {
        return unknownHostException.cause != null && NetworkConnectivity.checkInternetConnection()
    }

    private companion object {
        private val SYSTEM_DNS: Dns = Dns.SYSTEM
    }
}
