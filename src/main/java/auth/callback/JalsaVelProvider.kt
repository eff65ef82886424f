/*
 * Suspending contract that exchanges a silent token and uuid for an AuthOutcome.
 */
package auth.callback

import app.auth.result.AuthOutcome
import com.vk.superapp.api.states.VkAuthState

interface JalsaVelProvider {
    suspend fun exchangeSilentToken(
        authState: VkAuthState,
        silentToken: String,
        uuid: String
    ): AuthOutcome
}
