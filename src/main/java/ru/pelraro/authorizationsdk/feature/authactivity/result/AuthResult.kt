package ru.pelraro.authorizationsdk.feature.authactivity.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.mrim.MrimDialogResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult
import ru.pelraro.authorizationsdk.feature.restorepassword.presentation.RestorePasswordResult
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.RestoreVkResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

/**
 * What AuthActivity hands back to its caller (put in the result intent under
 * "AuthActivity_RESULT_KEY"): either tokens of a finished sign-in or the result of the screen that
 * ended the flow.
 */
sealed class AuthResult : Parcelable {

    sealed class Login : AuthResult() {
        @Parcelize
        data object BackClick : Login()

        @Parcelize
        data object NeedRegistration : Login()

        @Parcelize
        data class VkJalsaVelDone(val accessToken: String, val refreshToken: String) : Login()
    }

    sealed class PasswordAuth : AuthResult() {
        @Parcelize
        data object BackClick : PasswordAuth()

        @Parcelize
        data class PasswordAuthSuccess(
            val accessToken: String,
            val refreshToken: String,
            val tsaToken: String? = null,
        ) : PasswordAuth()
    }

    sealed class Registration : AuthResult() {
        @Parcelize
        internal data class AfterRegAuth(val result: RegistrationMainResult.Success) : Registration()

        @Parcelize
        data object BackClick : Registration()
    }

    sealed class CloudAuth : AuthResult() {
        @Parcelize
        data class Success(
            val login: String,
            val accessToken: String,
            val refreshToken: String,
            val expiresIn: Long,
        ) : CloudAuth()
    }

    sealed class SocialAuth : AuthResult() {
        @Parcelize
        data class AuthDone(val accessToken: String, val refreshToken: String) : SocialAuth()

        @Parcelize
        internal data class ExternalResult(val result: SocialAuthResult) : SocialAuth()
    }

    sealed class OK : AuthResult() {
        @Parcelize
        data class AuthDone(val accessToken: String, val refreshToken: String, val expiresIn: Long) : OK()
    }

    sealed class Yahoo : AuthResult() {
        @Parcelize
        data class AuthDone(val accessToken: String, val refreshToken: String) : Yahoo()

        @Parcelize
        data class Other(val result: YahooResult) : Yahoo()
    }

    sealed class Yandex : AuthResult() {
        @Parcelize
        data class AuthDoneYandex(val accessToken: String, val refreshToken: String) : Yandex()

        @Parcelize
        data class OtherYandex(val result: YandexResult) : Yandex()
    }

    sealed class Outlook : AuthResult() {
        @Parcelize
        data class AuthDoneOutlook(val accessToken: String, val refreshToken: String) : Outlook()

        @Parcelize
        data class OtherOutlook(val result: OutlookResult) : Outlook()
    }

    sealed class GoogleNative : AuthResult() {
        @Parcelize
        data class AuthDoneGoogle(val accessToken: String, val refreshToken: String) : GoogleNative()

        @Parcelize
        data class OtherGoogle(val result: GoogleResult) : GoogleNative()
    }

    sealed class Error : AuthResult() {
        @Parcelize
        data class CommonError(val message: String) : Error()
    }

    sealed class BeforeRecoveryVKID : AuthResult() {
        @Parcelize
        data object Close : BeforeRecoveryVKID()
    }

    sealed class UnblockUser : AuthResult() {
        @Parcelize
        data object Close : UnblockUser()
    }

    @Parcelize
    data class OneTimeCodeSuccess(val accessToken: String, val refreshToken: String) : AuthResult()

    @Parcelize
    data class OAuthLorreLiaSuccess(val accessToken: String, val refreshToken: String) : AuthResult()

    @Parcelize
    data class RestoreWithoutPasswordSuccess(val accessToken: String, val refreshToken: String) : AuthResult()

    @Parcelize
    data class OpenRestoreVkidOldAuth(val email: String) : AuthResult()

    @Parcelize
    data class VkPassword(val result: VkPasswordResult) : AuthResult()

    @Parcelize
    data class RestorePassword(val result: RestorePasswordResult) : AuthResult()

    @Parcelize
    data class RestoreVkId(val result: RestoreVkResult) : AuthResult()

    @Parcelize
    data class Ludwig(val result: LudwigCaptchaResult) : AuthResult()

    @Parcelize
    data class OneTimeCode(val result: OneTimeCodeResult) : AuthResult()

    @Parcelize
    data class SSO(val result: SSOResult) : AuthResult()

    @Parcelize
    data class YandexHelp(val result: YandexHelpResult) : AuthResult()

    @Parcelize
    data class MrimDialog(val result: MrimDialogResult) : AuthResult()

    @Parcelize
    data class SecondStep(val result: SecondStepResult) : AuthResult()

    @Parcelize
    data class ExternalAccountMigration(val result: ExternalAccountMigrationResult) : AuthResult()

    @Parcelize
    data class CustomServer(val result: CustomServerResult) : AuthResult()
}
