package ru.pelraro.cloud.ui.views.authorizationsdk

import app.auth.check.VerifyConfig
import app.auth.login.LoginConfig
import app.auth.login.LoginServiceGmail
import app.cloud.config.CloudAuthConfig
import app.cloud.config.VerificationCodeRoutes
import app.config2.CommonConfig
import app.config2.OidcIssuerConfig
import app.session.SessionRestoreConfig
import auth.config.EsiaConfig
import auth.config.SocialAuthConfig
import auth.config.VKIDRecoveryConfig
import auth.config.VkAgreementsConfig
import auth.config.VkConfig
import auth.config2.AuthAppearance
import auth.config2.AuthConfig
import auth.config2.AuthFeatureToggles
import auth.config2.AuthParams
import auth.config2.AutoLoginConfig
import auth.config2.GeneralConfig
import auth.config2.GoogleConfig
import auth.config2.ImapConfig
import auth.config2.MailAuthConfig
import auth.config2.MrimConfig
import auth.config2.RegConfig
import auth.config2.SdkVkInitConfig
import auth.config2.VkBindInLoginConfig
import auth.config2.YandexHelpConfiguration
import net.openid.appauth.browser.Browsers
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig
import ru.pelraro.id.core.AuthSdkConfig
import storage.StorageConfig
import vkauth.VkAuthParams
import webconfig.AnalyticsConfig

/**
 * The cloud app's settings for the sign-in SDK (AuthorizationSdk.setConfig), built once from the
 * Mail ID config the app already has. Sections the app has no value for keep their defaults or
 * stay off.
 */
internal class CloudAuthorizationConfig(
    authSdkConfig: AuthSdkConfig,
    clientId: String,
) : AuthConfig {

    private val features = authSdkConfig.authorizationSdkConfigCloud

    private val appLinks = authSdkConfig.socialAuthConfig

    // The host hides the Gmail button through this switch (remote isAuthGoogleButtonVisible).
    private val isGoogleVisible = !authSdkConfig.hideGmail().invoke()

    override val authParams: AuthParams = object : AuthParams {
        override fun signatureProvider(): String = Browsers.SBrowser.MINIMUM_VERSION_FOR_CUSTOM_TAB.toString()
    }

    override val cloudAuthConfig: CloudAuthConfig = CloudAuthConfig.CloudConfig(
        loginAgreementsLink = appLinks.serviceUserAgreement,
        isCloudLoginVkEnabled = features.isAuthSdkVKLoginEnabled,
        isPhoneAuthAvailable = features.isPhoneAuthAvailable,
        o2client = clientId,
        libverifyConfig = VerifyConfig(
            libverifyService = authSdkConfig.getVerificationService(),
            isCallUIEnabled = authSdkConfig.getVerificationFlag(),
            isGdpr = authSdkConfig.gdprCheckValue,
        ),
        verificationCodeRoutes = authSdkConfig.verificationCodeRoutes.let { routes ->
            VerificationCodeRoutes(
                sms = routes.sms,
                pushVK = routes.pushVK,
                pushDelivery = routes.pushDelivery,
                pushOK = routes.pushOK,
                call = routes.call,
            )
        },
    )

    override val commonConfig: CommonConfig = CommonConfig(
        isLoginEnabled = false,
        isLoginVkEnabled = features.isAuthSdkVKLoginEnabled,
        isForceVKIDEnabled = false,
        isYandexPKCEEnabled = features.isAuthSdkYandexPKCEEnabled,
        isPasswordEnabled = false,
        isNewExternalAuthEnabled = false,
        oidcIssuerConfig = OidcIssuerConfig(oidcEnabled = false, oidcIssuerUrl = ""),
    )

    override val pushAuthInfoConfig: PushAuthInfoConfig = PushAuthInfoConfig()

    override val vkBindInLoginConfig: VkBindInLoginConfig = VkBindInLoginConfig(
        isEnabled = false,
        isBackBtnVisible = false,
        isSecondaryBtnVisible = false,
        isResetPasswordWarningVisible = false,
    )

    override val imapConfig: ImapConfig = ImapConfig()

    override val loginConfig: LoginConfig = LoginConfig(
        loginServiceGmail = LoginServiceGmail(enabled = isGoogleVisible, isUseNewImageLogo = false),
        helpButtonEnabled = false,
        gmailLoginButtonEnabled = isGoogleVisible,
    )

    override val mrimConfig: MrimConfig = MrimConfig()

    override val regConfig: RegConfig = RegConfig(
        socialRegEnabled = false,
        mainRegEnabled = false,
        userTermsUrl = appLinks.serviceUserAgreement,
        isUseTabs = false,
        vkTokenThrowingInConfirmRequest = false,
    )

    override val sessionRestoreConfig: SessionRestoreConfig = SessionRestoreConfig()

    override val socialAuthConfig: SocialAuthConfig = SocialAuthConfig(
        vkConfig = VkConfig(
            isVKConnectLoginEnabled = features.isAuthSdkVKLoginEnabled,
            isOneTapEnabled = false,
            isVkEmailForwardingEnabled = false,
            isMailPasswordEnabled = false,
            restoreVkidFlags = VkConfig.RestoreVkidFlags(
                isRestoreVkidNewAuthEnabled = false,
                isRestoreVkidOldAuthEnabled = false,
                isRestoreVkidInChoiceAndForceAuthFlowEnabled = false,
                allEmailWithoutBlockedEnabled = false,
                mailVkidRebindEnabled = false,
                npcUnblockEnabled = false,
                mrimUnblockEnabled = false,
                restoreAuthParamEnabled = false,
            ),
            isAutologinEnabled = false,
            isSoftVkIdBindEnabled = false,
            authParams = VkAuthParams(
                clientId = appLinks.vkAppId,
                clientSecret = appLinks.vkClientSecret,
            ),
        ),
        vkAgreementsConfig = VkAgreementsConfig(
            privacyPolicyUrl = appLinks.servicePrivacyPolicy,
            userTermsUrl = appLinks.serviceUserAgreement,
        ),
        esiaConfig = EsiaConfig(),
        recoveryConfig = VKIDRecoveryConfig(isEnabled = false),
        isNewVkInitEnabled = false,
    )

    override val yandexHelpConfig: YandexHelpConfiguration = YandexHelpConfiguration()

    override val mailAuthConfig: MailAuthConfig = MailAuthConfig(
        isGoogleAvailable = isGoogleVisible,
        isVkIdAvailable = features.isAuthSdkVKLoginEnabled,
        isYandexAvailable = features.isAuthSdkYandexEnabled,
        isOutlookAvailable = features.isAuthSdkOutlookEnabled,
        isYahooAvailable = features.isAuthSdkYahooEnabled,
        isSSOAvailable = false,
        isExternalDomainsAvailable = false,
        isEmailAuthAvailable = false,
        showBothPromo = false,
    )

    override val vkInitConfig: SdkVkInitConfig = SdkVkInitConfig(
        isSuperAppkitLibverifyEnabled = appLinks.isSuperAppkitLibverifyEnabled,
        isSecondaryClientIdEnabled = false,
        isVkRegDesignedFlowEnabled = false,
        isSSlEnabled = false,
        isSocialAccountEnabled = false,
        isResetSoftVkIdEnabled = false,
        isDarkThemeActive = appLinks.isDarkThemeActive.invoke(),
        oidcDiscoveryConfig = SdkVkInitConfig.OidcDiscoveryConfig(isEnabled = false),
    )

    override val generalConfig: GeneralConfig = GeneralConfig(clientId = clientId)

    override val autoLoginConfig: AutoLoginConfig = AutoLoginConfig(isOneTapEnabled = false, imapProvidersData = "")

    override val analyticsConfig: AnalyticsConfig = object : AnalyticsConfig {}

    override val storageConfig: StorageConfig = object : StorageConfig {}

    override val featureToggles: AuthFeatureToggles = AuthFeatureToggles()

    override val googleConfig: GoogleConfig = GoogleConfig()

    override val appearance: AuthAppearance = AuthAppearance()
}
