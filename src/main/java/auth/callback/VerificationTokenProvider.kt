/*
 * Suspending lookup of a service's verification token, which may be null.
 */
package auth.callback

import com.vk.auth.main.VkClientLibverifyInfo

interface VerificationTokenProvider {
    suspend fun fetchVerificationToken(verificationService: VkClientLibverifyInfo.Service): String?
}
