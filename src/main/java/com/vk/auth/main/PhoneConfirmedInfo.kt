/*
 * Immutable holder that groups nine values: verification screen data, password screen logic with a
 * skip flag, an optional profile, sid, zensaBex, the next step, optional confirm texts and
 * afterBrivaZoVerificationWay. Callers may omit the last one, which defaults to null.
 */
package com.vk.auth.main

import com.vk.api.generated.auth.dto.AuthValidateRegistrationConfirmTextsDto
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.dto.auth.validatephoneconfirm.NextStep
import com.vk.superapp.api.dto.auth.validatephoneconfirm.PasswordScreen

data class PhoneConfirmedInfo(
    val verificationScreenData: VerificationScreenData,
    val passwordScreenLogic: PasswordScreen,
    val canSkipPassword: Boolean,
    val profile: VkAuthProfileInfo?,
    val sid: String,
    val zensaBex: AuthFlowListener,
    val nextStep: NextStep,
    val registrationConfirmTextsDto: AuthValidateRegistrationConfirmTextsDto?,
    val afterBrivaZoVerificationWay: AfterBrivaZoVerificationWay? = null,
)
