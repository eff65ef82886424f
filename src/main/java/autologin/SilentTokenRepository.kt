/*
 * Sends the uuid, silent tokens and session id to the auth API obtained from SuperappBridges and
 * returns its Single of credentials unchanged.
 */
package autologin

import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Single
import credentials.AutoLoginCredentials

internal class SilentTokenRepository {
    internal fun requestSilentTokens(
        uuid: String?,
        silentTokens: List<String>,
        sessionId: String?
    ): Single<AutoLoginCredentials> {
        return SuperappBridges.api()
            .getAuthApi()
            .checkSilentTokens(uuid, silentTokens, sessionId)
    }
}
