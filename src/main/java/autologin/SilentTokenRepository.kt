package autologin

import com.vk.superapp.bridges.w_2
import io.reactivex.rxjava3.core.r_2
import credentials.AutoLoginCredentials

internal class SilentTokenRepository {
    /**
     * Null uuid and sessionId are passed through unchanged.
     */
    internal fun requestSilentTokens(
        uuid: String?,
        silentTokens: List<String>,
        sessionId: String?
    ): r_2<AutoLoginCredentials> {
        return w_2.c()
            .l()
            .b(uuid, silentTokens, sessionId)
    }
}
