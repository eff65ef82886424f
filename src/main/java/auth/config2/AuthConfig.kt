package auth.config2

import app.auth.login.LoginConfig
import app.cloud.config.CloudAuthConfig
import app.config2.CommonConfig
import app.session.SessionRestoreConfig
import auth.config.SocialAuthConfig
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig
import storage.StorageConfig
import webconfig.AnalyticsConfig

/**
 * The sign-in SDK's settings as the host hands them to AuthorizationSdk.setConfig; each section
 * is given to the screens that need it through AuthConfigModule.
 */
interface AuthConfig {
    val authParams: AuthParams
    val cloudAuthConfig: CloudAuthConfig
    val commonConfig: CommonConfig
    val pushAuthInfoConfig: PushAuthInfoConfig
    val vkBindInLoginConfig: VkBindInLoginConfig
    val imapConfig: ImapConfig
    val loginConfig: LoginConfig
    val mrimConfig: MrimConfig
    val regConfig: RegConfig
    val sessionRestoreConfig: SessionRestoreConfig
    val socialAuthConfig: SocialAuthConfig
    val yandexHelpConfig: YandexHelpConfiguration
    val mailAuthConfig: MailAuthConfig
    val vkInitConfig: SdkVkInitConfig
    val generalConfig: GeneralConfig
    val autoLoginConfig: AutoLoginConfig
    val analyticsConfig: AnalyticsConfig
    val storageConfig: StorageConfig
    val featureToggles: AuthFeatureToggles
    val googleConfig: GoogleConfig
    val appearance: AuthAppearance
}
