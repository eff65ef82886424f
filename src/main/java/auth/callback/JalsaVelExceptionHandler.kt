package auth.callback

import app.auth.result.AuthStatus
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException

/**
 * Called when auth fails with NeedJalsaVelException; decides the resulting AuthStatus.
 */
interface JalsaVelExceptionHandler {
    suspend fun handleJalsaVelNeeded(
        exception: AuthException.NeedJalsaVelException,
        authMetaInfo: VkAuthMetaInfo
    ): AuthStatus
}
