package socialinit

import ru.pelraro.social_auth.domain.AppInfo
import ru.pelraro.social_auth.domain.EsiaInitConfig
import ru.pelraro.social_auth.domain.VkInitConfig

/**
 * What the app hands the auth SDK to start VK social sign-in: the app's own info and the VK and
 * ESIA configs that SocialAuthSdk.initConfigs takes.
 */
class SocialAuthInitContainer(
    val flowConfig: AppInfo,
    val vkInitConfig: VkInitConfig,
    val esiaInitConfig: EsiaInitConfig,
)
