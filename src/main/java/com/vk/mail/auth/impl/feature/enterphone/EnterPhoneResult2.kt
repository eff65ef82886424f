/*
 * The enter-phone step returns one of these results: a VKID verification step to continue with, or
 * a switch to VKID sign-up.
 */
package com.vk.mail.auth.impl.feature.enterphone

import app.auth.base.AuthResult2
import com.vk.mail.auth.data.verification.VkidVerificationStep

/**
 * Стейты для возврата пользователю
 */
sealed interface EnterPhoneResult2 : AuthResult2 {

    class VerificationStepResult(
        val step: VkidVerificationStep,
    ) : EnterPhoneResult2

    data object SignUpVKID : EnterPhoneResult2
}
