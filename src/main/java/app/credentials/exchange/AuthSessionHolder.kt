/*
 * Holds process-wide auth state in one singleton: the latest mail auth response, a stored VK
 * success result, and a pending token that clearPendingToken drops.
 */
package app.credentials.exchange

import ru.pelraro.credentialsexchanger.core.VkAuthResult
import ru.pelraro.credentialsexchanger.data.network.MailAuthResponse

object AuthSessionHolder {
    var authResponse: MailAuthResponse? = null
    private var authCallback: VkAuthResult.Success? = null
    var pendingToken: String? = null

    fun setAuthCallback(callback: VkAuthResult.Success?) {
        authCallback = callback
    }

    fun clearPendingToken() {
        pendingToken = null
    }
}
