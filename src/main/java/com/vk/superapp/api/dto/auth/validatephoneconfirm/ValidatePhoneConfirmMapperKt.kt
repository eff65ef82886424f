/*
 * Maps the generated phone-confirmation response DTO into VkAuthConfirmResponse. toConfirmResponse
 * drives the conversion and hands nested objects to the smaller helpers below: profile, sign-up
 * params, pre-filled field values, password-screen mode and next step. Absent lists and strings
 * become empty and absent flags become false.
 */
package com.vk.superapp.api.dto.auth.validatephoneconfirm

import com.vk.api.generated.auth.dto.AuthBirthdayDto
import com.vk.api.generated.auth.dto.AuthSignupFieldsValuesDto
import com.vk.api.generated.auth.dto.AuthUserDto
import com.vk.api.generated.auth.dto.AuthValidatePhoneConfirmResponseDto
import com.vk.api.generated.auth.dto.AuthValidateSignupParamsDto
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteBirthday
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import com.vk.superapp.core.api.models.SignUpParams
import com.vk.superapp.core.api.models.VkGender

internal fun AuthValidatePhoneConfirmResponseDto.toConfirmResponse() = VkAuthConfirmResponse(
    sid = sid,
    profile = profile?.toProfileInfo(),
    passwordScreenLogic = hidePassword.toPasswordScreen(),
    signUpFields = signupFields?.map { SignUpField.fromString(it) }.orEmpty(),
    signUpSkippableFields = signupSuggestedFields?.map { SignUpField.fromString(it) }.orEmpty(),
    restrictedSubject = signupRestrictedSubject.orEmpty(),
    hash = null,
    signUpParams = signupParams?.toSignUpParams() ?: SignUpParams(8),
    canSkipPassword = canSkipPassword ?: false,
    signUpIncompleteFieldsModel = signupFieldsValues?.toFieldsModel(),
    nextStep = nextStep.toNextStep(),
    showRegistrationConfirm = showRegistrationConfirm ?: false,
    registrationConfirmTexts = registrationConfirmTexts,
    signupRestrictedReason = signupRestrictedReason,
    restoreHash = authHash
)

// Falls back to a code size of 8 when the value is absent
internal fun AuthValidateSignupParamsDto.toSignUpParams(): SignUpParams {
    // The fallback applies to passwordMinLength, which is the only field this function reads from
    // the DTO.
    return SignUpParams(passwordMinLength ?: 8)
}

internal fun AuthSignupFieldsValuesDto?.toFieldsModel(): SignUpIncompleteFieldsModel {
    // The receiver is nullable, so a null DTO gives empty first and last names, null birthday,
    // avatar and email, and whatever VkGender.fromValue returns for null. toConfirmResponse calls
    // this function with a safe call, so there a missing object yields no model at all.
    return SignUpIncompleteFieldsModel(
        birthday = this?.birthday?.toBirthday(),
        firstName = this?.firstName.orEmpty(),
        lastName = this?.lastName.orEmpty(),
        avatarUrl = this?.avatar,
        gender = this?.gender.toGender(),
        email = this?.email
    )
}

internal fun AuthSignupFieldsValuesDto.GenderDto?.toGender(): VkGender {
    return VkGender.fromValue(this?.value)
}

internal fun AuthBirthdayDto.toBirthday(): SignUpIncompleteBirthday {
    return SignUpIncompleteBirthday(day, month, year)
}

// Falls back to PasswordScreen.SHOW when the field is absent
internal fun AuthValidatePhoneConfirmResponseDto.HidePasswordDto?.toPasswordScreen(): PasswordScreen {
    // An absent object or value gives SHOW, while a present code maps through fromCode, for
    // example 2 gives SKIP. A code with no matching constant, such as 3, makes fromCode throw
    // IllegalArgumentException.
    return this?.value?.let { PasswordScreen.fromCode(it) } ?: PasswordScreen.SHOW
}

internal fun AuthValidatePhoneConfirmResponseDto.NextStepDto?.toNextStep(): NextStep? {
    return NextStep.Companion.fromString(this?.value)
}

internal fun AuthUserDto.toProfileInfo(): VkAuthProfileInfo {
    return VkAuthProfileInfo(
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        photo200 = photo200.orEmpty(),
        isVerified = isVerified ?: false,
        canAccessClosed = canAccessClosed ?: false,
    )
}
