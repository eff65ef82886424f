package criticalrequests

import android.net.Uri

/**
 * Says which pages of the web auth flow are critical: after a load error only those are retried.
 */
fun interface CriticalAuthRequests {
    fun isCritical(uri: Uri): Boolean
}
