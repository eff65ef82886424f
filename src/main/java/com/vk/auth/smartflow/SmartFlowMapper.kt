package com.vk.auth.smartflow

import com.vk.api.generated.auth.dto.AuthUserDto
import com.vk.api.generated.auth.dto.AuthValidateAccountNextStepDto
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.dto.auth.validatephoneconfirm.NextStep

/** Turns the smart flow's API answers into the models the sign-up screens work with. */
object SmartFlowMapper {

    /** The step the server names, or null when it names none this client knows. */
    fun toNextStep(dto: AuthValidateAccountNextStepDto?): NextStep? = NextStep.fromString(dto?.type)

    /** Missing flags count as false and a missing photo as empty. */
    fun toProfileInfo(dto: AuthUserDto): VkAuthProfileInfo = VkAuthProfileInfo(
        userId = dto.userId,
        firstName = dto.firstName,
        lastName = dto.lastName,
        phone = dto.phone,
        photo200 = dto.photo200.orEmpty(),
        isVerified = dto.isVerified ?: false,
        canAccessClosed = dto.canAccessClosed ?: false,
    )
}
