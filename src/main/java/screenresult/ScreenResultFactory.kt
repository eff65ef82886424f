package screenresult

import android.os.Bundle
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDResult
import ru.pelraro.authorizationsdk.feature.bindemail.presentation.BindEmailResult
import ru.pelraro.authorizationsdk.feature.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.feature.changepassword.presentation.ChangePasswordResult
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.enterphone.presentation.EnterPhoneResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud.CreateCloudResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk.CloudLoginVkResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.LoginVkResult
import ru.pelraro.authorizationsdk.feature.loginbindflow.presentation.LoginBindFlowResult
import ru.pelraro.authorizationsdk.feature.mrim.MrimDialogResult
import ru.pelraro.authorizationsdk.feature.ok.OKAuthResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation.AccountListResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeDialogResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeFromEmailDialogResult
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.EnterPhoneCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.EnterEmailCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.EnterEmailCodeAfterListAccResult
import ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation.NotReceivedCodeResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionResult
import ru.pelraro.authorizationsdk.feature.restorepassword.presentation.RestorePasswordResult
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.RestoreVkResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.ChoiceAccountResult
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthResult
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult
import ru.pelraro.authorizationsdk.feature.sso.presentation.SSOResult
import ru.pelraro.authorizationsdk.feature.unblockuser.presentation.UnblockUserResult
import ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation.VkBindInLoginResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkFragmentSupportResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount.WrongVkidAccountResult
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

/**
 * Turns a screen result (the request key a route sends and its bundle) into the current screen of
 * the stack with that result applied. The key is the one the screen's route sends, normally the
 * simple name of its result class; the result is read with that class's own bundle reader, or,
 * for classes without one, from the Parcelable the route stored under "<key>_SerializeKey".
 * Null when there is no current screen or the key is not the one the current screen sends.
 */
object ScreenResultFactory {

    fun create(key: String, bundle: Bundle?, screensUtil: ScreensUtil): Screen<*>? {
        val screen = screensUtil.currentScreen ?: return null
        val applied = when (screen) {
            is Screen.AccountList -> key == "AccountListResult" && screen.set(AccountListResult.fromBundle(bundle))
            is Screen.BeforeRecoveryVKID -> key == "BeforeRecoveryVKIDResult" && screen.set(BeforeRecoveryVKIDResult.fromBundle(bundle))
            is Screen.BindEmail -> key == "BindEmailResult" && screen.set(BindEmailResult.fromBundle(bundle))
            is Screen.Captcha -> key == "LudwigCaptchaResult" && screen.set(parcelable<LudwigCaptchaResult>(key, bundle))
            is Screen.ChangePassword -> key == "ChangePasswordResult" && screen.set(ChangePasswordResult.fromBundle(bundle))
            is Screen.ChoiceAccount -> key == "ChoiceAccountResult" && screen.set(ChoiceAccountResult.fromBundle(bundle))
            is Screen.CloudLogin -> key == "CloudLoginResult" && screen.set(CloudLoginResult.fromBundle(bundle))
            is Screen.CloudLoginVk -> key == "CloudLoginVkResult" && screen.set(CloudLoginVkResult.fromBundle(bundle))
            is Screen.CodeReceiveTypeDialog -> key == "CodeReceiveTypeDialogResult" &&
                screen.set(with(CodeReceiveTypeDialogResult) { bundle.toCodeReceiveTypeDialogResult() })
            is Screen.CodeReceiveTypeFromEmailDialog -> key == "CodeReceiveTypeFromEmailDialogResult" &&
                screen.set(with(CodeReceiveTypeFromEmailDialogResult) { bundle.toCodeReceiveTypeFromEmailDialogResult() })
            is Screen.CreateCloud -> key == "CreateCloudResult" && screen.set(CreateCloudResult.fromBundle(bundle))
            is Screen.CustomServer -> key == "CustomServerResult" && screen.set(parcelable<CustomServerResult>(key, bundle))
            is Screen.EnterEmailCode -> key == "EnterEmailCodeResult" && screen.set(parcelable<EnterEmailCodeResult>(key, bundle))
            is Screen.EnterEmailCodeAfterListAcc -> key == "EnterEmailCodeAfterListAccResult" &&
                screen.set(EnterEmailCodeAfterListAccResult.fromBundle(bundle))
            is Screen.EnterPhone -> key == "EnterPhoneResult" && screen.set(parcelable<EnterPhoneResult>(key, bundle))
            is Screen.EnterPhoneCode -> key == "EnterPhoneCodeResult" && screen.set(EnterPhoneCodeResult.getEnterPhoneCodeBundle(bundle))
            is Screen.EsiaAuthScreen -> key == "RalnoLinResult" && screen.set(RalnoLinResult.fromBundle(bundle))
            is Screen.ExternalAccMigration -> key == "ExternalAccountMigrationResult" &&
                screen.set(ExternalAccountMigrationResult.fromBundle(bundle))
            is Screen.GoogleNative -> key == "GoogleNativeResult" && screen.set(GoogleResult.fromBundle(bundle))
            is Screen.GoogleWeb -> key == "GoogleWebResult" && screen.set(GoogleResult.fromBundle(bundle))
            is Screen.Login -> key == "LoginResult" && screen.set(LoginResult.fromBundle(bundle))
            is Screen.LoginBindFlow -> key == "LoginBindFlowResult" && screen.set(LoginBindFlowResult.fromBundle(bundle))
            is Screen.LoginVk -> key == "LoginVkResult" && screen.set(LoginVkResult.fromBundle(bundle))
            is Screen.MrimDialog -> key == "MrimDialogResult" && screen.set(MrimDialogResult.fromBundle(bundle))
            is Screen.NotReceivedCodeDialog -> key == "NotReceivedCodeResult" && screen.set(parcelable<NotReceivedCodeResult>(key, bundle))
            is Screen.OKAuth -> key == "OKAuthResult" && screen.set(OKAuthResult.fromBundle(bundle))
            is Screen.OneTimeCode -> key == "OneTimeCodeResult" && screen.set(OneTimeCodeResult.fromBundle(bundle))
            is Screen.Outlook -> key == "OutlookResult" && screen.set(OutlookResult.toParcelable(bundle))
            is Screen.ParentSelection -> key == "ParentSelectionResult" && screen.set(ParentSelectionResult.fromBundle(bundle))
            is Screen.Password -> key == "PasswordResult" && screen.set(PasswordResult.fromBundle(bundle))
            is Screen.RegistrationMain -> key == "RegistrationMainResult" && screen.set(RegistrationMainResult.fromBundle(bundle))
            is Screen.RestorePassword -> key == "RestorePasswordResult" && screen.set(RestorePasswordResult.fromBundle(bundle))
            is Screen.RestoreVkId -> key == "RestoreVkResult" && screen.set(RestoreVkResult.fromBundle(bundle))
            is Screen.SecondFactor -> key == "SecondStepResult" && screen.set(SecondStepResult.fromBundle(bundle))
            is Screen.SocialAuth -> key == "SocialAuthResult" && screen.set(SocialAuthResult.getFromBundle(bundle))
            is Screen.SSO -> key == "SSOResult" && screen.set(SSOResult.fromBundle(bundle))
            is Screen.UnblockUser -> key == "UnblockUserResult" && screen.set(UnblockUserResult.fromBundle(bundle))
            is Screen.VkBindInLogin -> key == "VkBindInLoginResult" && screen.set(VkBindInLoginResult.fromBundle(bundle))
            is Screen.VkFragmentSupport -> key == "VkFastLoginResult" && screen.set(VkFragmentSupportResult.fromBundle(bundle))
            is Screen.VkPassword -> key == "VkPasswordResult" && screen.set(VkPasswordResult.fromBundle(bundle))
            is Screen.WrongVkidAccountDialog -> key == "WrongVkidAccountResult" &&
                screen.set(WrongVkidAccountResult.toWrongVkidAccountResult(bundle))
            is Screen.Yahoo -> key == "YahooResult" && screen.set(YahooResult.fromBundle(bundle))
            is Screen.Yandex -> key == "YandexResult" && screen.set(YandexResult.fromBundle(bundle))
            is Screen.YandexHelp -> key == "YandexHelpResult" && screen.set(YandexHelpResult.fromBundle(bundle))
            else -> false
        }
        return if (applied) screen else null
    }

    /** Applies the result (null clears it) and answers true, so it can close a key check. */
    private fun <R> Screen<R>.set(result: R?): Boolean {
        applyResult(result)
        return true
    }

    @Suppress("DEPRECATION")
    private inline fun <reified T : Parcelable> parcelable(key: String, bundle: Bundle?): T? =
        bundle?.getParcelable<Parcelable>(key + "_SerializeKey") as? T
}
