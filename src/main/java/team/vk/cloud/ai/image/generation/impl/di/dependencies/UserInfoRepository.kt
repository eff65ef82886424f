package team.vk.cloud.ai.image.generation.impl.di.dependencies

/**
 * Репозиторий для получения информации о юзере
 */
public interface UserInfoRepository {

    /**
     * Возвращает true, если информация о юзере доступна.
     *
     * В случае, если информация о юзере недоступна, функция генерации изображений недоступна.
     */
    public fun isUserInfoAvailable(): Boolean

    /**
     * Возвращает true, если пользователь является премиум юзером.
     */
    public fun isPremium(): Boolean

    /**
     * Not consulted by AiImageGenerationEnabledUseCaseImpl, which checks only the config flag and
     * isUserInfoAvailable.
     */
    public fun isAiImageGenerationAllowed(): Boolean
}
