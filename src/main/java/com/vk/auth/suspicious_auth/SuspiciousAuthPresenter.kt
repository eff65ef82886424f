/*
 * Declares the suspicious-login presenter contract: a cancel action and a handler that turns
 * validation data and credentials into the next auth step.
 */
package com.vk.auth.suspicious_auth

import com.vk.auth.base.AuthComponent
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.api.models.SendOtpInfo
import com.vk.superapp.core.api.models.ValidateInfo

internal interface SuspiciousAuthPresenter : AuthComponent<SuspiciousAuthView> {

    fun onCancel()

    fun onValidateInfo(
        validateInfo: ValidateInfo,
        sendOtpInfo: SendOtpInfo,
        credentials: VkAuthCredentials
    )

}
