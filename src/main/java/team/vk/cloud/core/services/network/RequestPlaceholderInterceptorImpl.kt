/*
 * Fills two placeholders: the access token as a Bearer header value, and the user agent given at
 * construction. Any other name gives null.
 */
package team.vk.cloud.core.services.network

import domain.UserRepository
import team.vk.cloud.core.db.CloudSdkDb

class RequestPlaceholderInterceptorImpl(
    private val userAgent: String,
    private val cloudSdkDb: CloudSdkDb,
    private val userRepository: UserRepository
) : RequestPlaceholderInterceptor2 {

    override suspend fun fill(placeholder: String): String? {
        return when (placeholder) {
            CONST_PLACEHOLDER_ACCESS_TOKEN ->
                userRepository.getUploadUserName()?.let { cloudSdkDb.sessionDao.getUserByName(it) }?.token?.let { "Bearer $it" }

            CONST_PLACEHOLDER_USER_AGENT -> userAgent
            else -> null
        }
    }

    private companion object {
        private const val CONST_PLACEHOLDER_ACCESS_TOKEN = "PLACEHOLDER_ACCESS_TOKEN"
        private const val CONST_PLACEHOLDER_USER_AGENT = "PLACEHOLDER_USER_AGENT"
    }
}
