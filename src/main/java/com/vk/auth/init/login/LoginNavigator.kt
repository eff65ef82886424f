/*
 * Turns a validate-phone result into navigation by building screen data and passing it, with the
 * sign-up router, to AuthApiV1. It has three entry points: phone code verification, passwordless
 * verification by login, and a passkey check. Each uses the context for formatting and the router
 * for opening screens, and the sid from the result goes into every screen it builds.
 */
package com.vk.auth.init.login

import android.content.Context
import com.vk.auth.AuthApiV1
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

class LoginNavigator(
    private val context: Context,
    private val signUpModel: AuthModel,
    private val signUpRouter: SignUpRouter
) {
    fun openPhoneVerification(
        phone: String,
        result: VkAuthValidatePhoneResult,
        availableLoginByPassword: Boolean = false,
        afterBrivaZo: Boolean = false
    ) {
        // Libverify screen data is built first and passed on as the second libverify screen, next
        // to the phone form below.
        val libverifyScreenData = AuthApiV1.createLibverifyScreenData(
            context = context,
            phone = phone,
            phoneInfo = result,
            withJalsaVelFallback = true,
            needPasswordSaving = true,
            isForceRestoreAccess = availableLoginByPassword
        )
        // The raw phone is kept for requests, and text is the number formatted in the
        // Russian-specific mode for display.
        val phoneForm = VerificationScreenData.Phone(
            phone = phone,
            text = VkPhoneFormatUtils.formatPhone(
                context,
                phone,
                mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
            ),
            sid = result.sid,
            validatePhoneResult = result,
            needOAuthJalsaVel = true,
            needPasswordSaving = true,
            availableLoginByPassword = availableLoginByPassword
        )
        // Marks this validation as started from a phone login.
        val metaInfo = VkAuthMetaInfo(authSource = JalsaVelSource.BY_PHONE)
        AuthApiV1.openValidation(
            authRouter = signUpRouter,
            phoneInfo = VkValidatePhoneRouterInfo(
                containsCaptcha = false,
                phoneData = phoneForm,
                sid = result.sid,
                secondLibverifyScreenData = libverifyScreenData,
                metaInfo = metaInfo,
                afterBrivaZo = afterBrivaZo
            )
        )
    }

    fun openLoginVerification(login: String, result: VkAuthValidatePhoneResult) {
        // Shows the masked phone from the result when it can be formatted, otherwise the login as
        // entered.
        val loginForm = VerificationScreenData.Login(
            login = login,
            text = VkPhoneFormatUtils.formatPhoneOrNull(result.phoneMask) ?: login,
            sid = result.sid,
            isPasswordlessAccess = true,
            needPasswordSaving = true
        )
        // The shared libverify controller is switched to the passwordless service before the
        // validation screen opens.
        AuthConfigHolder.libverifyController.setService(VkClientLibverifyInfo.Service.PASSWORDLESS)
        AuthApiV1.openValidation(
            authRouter = signUpRouter,
            loginInfo = loginForm
        )
    }

    fun openPasskeyCheck(
        login: String,
        result: VkAuthValidatePhoneResult,
        isLoginPhone: Boolean
    ) {
        // The flag is true when the result carries no passkey data, and the same flag selects both
        // the passkey alternative and the web auth screen.
        val preferEmbeddedAuth = result.passkeyData == null
        val passkeyInfo = PasskeyCheckInfo(
            contact = login,
            sid = result.sid,
            passkeyAlternative = PasskeyAlternative.fromUniqueFactor(preferEmbeddedAuth),
            webAuthScreen = PasskeyWebAuthScreen.fromUniqueFactor(preferEmbeddedAuth),
            isPhoneCheck = isLoginPhone
        )
        AuthApiV1.openPasskeyCheck(signUpRouter, passkeyInfo)
    }
}
