/*
 * Supplies four objects to social auth: an EsiaInitConfig, a StringProvider, a VkInitConfig and an
 * AppInfo, one per getter.
 */
package app.result3

import ru.pelraro.social_auth.domain.AppInfo
import ru.pelraro.social_auth.domain.EsiaInitConfig
import ru.pelraro.social_auth.domain.StringProvider
import ru.pelraro.social_auth.domain.VkInitConfig

interface SocialAuthDependencies {

    fun getAuthConfig(): EsiaInitConfig

    fun getAuthResolver(): StringProvider

    fun getAuthStorage(): VkInitConfig

    fun getSocialAuth(): AppInfo

}
