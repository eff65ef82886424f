package socialinit

import ru.pelraro.social_auth.domain.AppInfo
import ru.pelraro.social_auth.domain.EsiaInitConfig
import ru.pelraro.social_auth.domain.StringProvider
import ru.pelraro.social_auth.domain.VkInitConfig

/**
 * What the app hands the auth SDK to start VK social sign-in: the app's own info and the VK and
 * ESIA configs that SocialAuthSdk.initConfigs takes, and the source of the advertising id the
 * kit's segments carry (empty where the app gives none).
 */
class SocialAuthInitContainer(
    val flowConfig: AppInfo,
    val vkInitConfig: VkInitConfig,
    val esiaInitConfig: EsiaInitConfig,
    val extraParams: StringProvider = object : StringProvider {
        override fun provide(): String = ""
    },
)
