package credentials

import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials

/**
 * Result of a silent-token check: the credentials to sign in with, if any came back, and the delay
 * the server asks for before the next attempt.
 */
data class AutoLoginCredentials(
    val credentials: VkAuthServiceCredentials?,
    val delay: Long,
)
