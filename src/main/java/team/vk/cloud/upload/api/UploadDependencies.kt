package team.vk.cloud.upload.api

/**
 * Auth source for uploads; null means there is no signed-in user.
 */
interface UploadDependencies {

    /**
     * Возвращает токен авторизации или null если пользователь не авторизован
     */
    suspend fun getAccessToken(): String?
}
