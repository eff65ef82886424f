/*
 * Suspending contract that turns an auth result and its meta info into an AuthEvent.
 */
package auth.callback

import app.auth.result.AuthEvent
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo

interface AuthResultHandler {
    suspend fun handleAuthResult(
        authResult: AuthResult,
        authMetaInfo: VkAuthMetaInfo
    ): AuthEvent
}
