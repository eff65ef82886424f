/*
 * Implements the OTP contract as a thin pass-through to the generated ecosystem API, one request
 * per call, with no fields and no state kept between calls. Several contract names differ from the
 * endpoint they reach; for example sendOtpFallback calls sendOtpSms. When changing routing, read
 * the endpoint from each body, not from the method name.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckBrivaZoResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetMaxSessionStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetValidationStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.generated.ecosystem.EcosystemApiFactory
import com.vk.superapp.api.internal.extensions.applyDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Implementation of AuthOtpContract for OTP-specific operations.
 */
class EcosystemApiImpl : AuthOtpContract {
    /**
     * Arguments reach the generated call as sid, maxMessengerHash, deviceId, which differs from
     * this method's own parameter order, so both signatures must be checked before either is
     * reordered.
     */
    override fun getMaxSessionStatus(
        sid: String,
        deviceId: String,
        maxMessengerHash: String
    ): r_2<EcosystemGetMaxSessionStatusResponseDto> {
        // Each method builds a fresh factory instance, then applies applyDefaults before
        // toSingle.
        return EcosystemApiFactory.create()
            .getMaxSessionStatus(
                sid,
                maxMessengerHash,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Sends the login together with the super-app token; unlike the OTP calls it needs neither sid
     * nor deviceId.
     */
    override fun checkBrivaZo(
        login: String,
        superAppToken: String
    ): r_2<EcosystemCheckBrivaZoResponseDto> {
        return EcosystemApiFactory.create()
            .ecosystemCheckBrivaZo(
                login,
                superAppToken
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpPush endpoint.
     */
    override fun sendOtpPrimary(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpPush(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpOfficialMessenger endpoint.
     */
    override fun sendOtpSecondary(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpOfficialMessenger(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpSms endpoint.
     */
    override fun sendOtpFallback(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpSms(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Asks the ecosystemGetVerificationMethods endpoint for the methods available to this sid and
     * device.
     */
    override fun getVerificationMethods(
        sid: String,
        deviceId: String
    ): r_2<EcosystemGetVerificationMethodsResponseDto> {
        return EcosystemApiFactory.create()
            .ecosystemGetVerificationMethods(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpCallReset endpoint.
     */
    override fun sendOtpRetry(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpCallReset(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpMax endpoint.
     */
    override fun sendOtpReminder(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpMax(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the sendOtpEmail endpoint.
     */
    override fun sendOtpResend(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtpEmail(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * verificationMethod may be null and is handed to ecosystemCheckOtp unchanged, after sid, code
     * and deviceId.
     */
    override fun checkOtpCode(
        sid: String,
        code: String,
        deviceId: String,
        verificationMethod: EcosystemCheckOtpVerificationMethodDto?
    ): r_2<EcosystemCheckOtpResponseDto> {
        return EcosystemApiFactory.create()
            .ecosystemCheckOtp(
                sid,
                code,
                deviceId,
                verificationMethod
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Reaches the plain sendOtp endpoint, with no channel in its name.
     */
    override fun sendOtpFinal(
        sid: String,
        deviceId: String
    ): r_2<EcosystemSendOtpResponseDto> {
        return EcosystemApiFactory.create()
            .sendOtp(
                sid,
                deviceId
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }

    /**
     * Unlike the send calls, it takes no deviceId from the caller but reads
     * CoreDispatchers.deviceId() each time it builds the request.
     */
    override fun getValidationStatus(sid: String): r_2<EcosystemGetValidationStatusResponseDto> {
        return EcosystemApiFactory.create()
            .getValidationStatus(
                sid,
                CoreDispatchers.deviceId()
            )
            .toTypedRequest()
            .applyDefaults()
            .toSingle()
    }
}
