/*
 * Declares the one-time-password steps of a session. These cover reading the max session status,
 * checking BrivaZo for a login, sending codes through several variants, listing verification
 * methods, checking an entered code and reading validation status. Every call returns an RxJava
 * Single of a generated ecosystem DTO. All but checkBrivaZo and getValidationStatus are keyed by a
 * session id together with a device id.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckBrivaZoResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetMaxSessionStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetValidationStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto

import io.reactivex.rxjava3.core.Single as r_2

interface AuthOtpContract {
    fun getMaxSessionStatus(sid: String, deviceId: String, maxMessengerHash: String): r_2<EcosystemGetMaxSessionStatusResponseDto>
    fun checkBrivaZo(login: String, superAppToken: String): r_2<EcosystemCheckBrivaZoResponseDto>
    /**
     * The seven send variants share one signature and response type, so a caller picks the step by
     * method, not by argument.
     */
    fun sendOtpPrimary(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    fun sendOtpSecondary(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    fun sendOtpFallback(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    fun getVerificationMethods(sid: String, deviceId: String): r_2<EcosystemGetVerificationMethodsResponseDto>
    fun sendOtpRetry(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    fun sendOtpReminder(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    fun sendOtpResend(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    /**
     * verificationMethod may be null, so a code can be checked without naming a verification
     * method.
     */
    fun checkOtpCode(
        sid: String,
        code: String,
        deviceId: String,
        verificationMethod: EcosystemCheckOtpVerificationMethodDto?,
    ): r_2<EcosystemCheckOtpResponseDto>

    fun sendOtpFinal(sid: String, deviceId: String): r_2<EcosystemSendOtpResponseDto>
    /**
     * Needs only the session id, unlike the other sid-based calls, which also take a device id.
     */
    fun getValidationStatus(sid: String): r_2<EcosystemGetValidationStatusResponseDto>
}
