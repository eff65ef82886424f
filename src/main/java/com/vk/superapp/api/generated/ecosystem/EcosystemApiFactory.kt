/*
 * Provides the one way shown to obtain an EcosystemApi: create() returns an anonymous
 * implementation that forwards every interface method to the matching EcosystemApiRequests
 * builder. It passes itself as the api argument and hands over the caller's arguments in the same
 * order. The implementation holds no fields, so each returned object is interchangeable, and
 * calling a method only builds a request without sending it.
 */
package com.vk.superapp.api.generated.ecosystem

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.ecosystem.dto.EcosystemAddLibverifyEventEventTypeDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckBrivaZoResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetMaxSessionStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetValidationStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto
import app.api.requests.ApiRequest

public object EcosystemApiFactory {
   /**
    * Each call allocates a new stateless object; callers may keep one instance or create several
    * without any difference in behaviour.
    */
   public fun create(): EcosystemApi = object : EcosystemApi {
     // Overrides cannot repeat default values, so the null defaults for verificationMethod and
     // authHash come from the interface declaration.
     public override fun ecosystemCheckOtp(
       sid: String,
       code: String,
       deviceId: String,
       verificationMethod: EcosystemCheckOtpVerificationMethodDto?,
       authHash: String?,
     ): ApiRequest<EcosystemCheckOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.ecosystemCheckOtp(this,
          sid, code, deviceId, verificationMethod, authHash)

     public override fun getValidationStatus(sid: String, deviceId: String?):
        ApiRequest<EcosystemGetValidationStatusResponseDto> =
        EcosystemApi.EcosystemApiRequests.getValidationStatus(this, sid, deviceId)

     public override fun sendOtpPush(sid: String?, deviceId: String?): ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpPush(this, sid, deviceId)

     public override fun sendOtpOfficialMessenger(sid: String, deviceId: String?):
        ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpOfficialMessenger(this, sid, deviceId)

     // The three nullable arguments are forwarded unchanged; null filtering happens inside the
     // builder, not here.
     public override fun
        ecosystemGetVerificationMethods(
        sid: String?,
        deviceId: String?,
        maxMessengerEnabled: Boolean?,
      ): ApiRequest<EcosystemGetVerificationMethodsResponseDto> =
        EcosystemApi.EcosystemApiRequests.ecosystemGetVerificationMethods(this, sid, deviceId,
          maxMessengerEnabled)

     public override fun sendOtpSms(sid: String?, deviceId: String?): ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpSms(this, sid, deviceId)

     public override fun sendOtpCallReset(sid: String?, deviceId: String?):
        ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpCallReset(this, sid, deviceId)

     // The arguments are positional and several share the type String, so swapping sid and
     // validateSession here would still compile but send the wrong values.
     public override fun ecosystemAddLibverifyEvent(
       eventType: EcosystemAddLibverifyEventEventTypeDto,
       sid: String,
       validateSession: String,
       deviceId: String?,
       flowStartState: String?,
     ): ApiRequest<BaseBoolIntDto> =
        EcosystemApi.EcosystemApiRequests.ecosystemAddLibverifyEvent(this, eventType, sid, validateSession,
          deviceId, flowStartState)

     public override fun sendOtpMax(sid: String, deviceId: String?): ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpMax(this, sid, deviceId)

     public override fun getMaxSessionStatus(
       sid: String,
       maxMessengerHash: String,
       deviceId: String?,
     ): ApiRequest<EcosystemGetMaxSessionStatusResponseDto> =
        EcosystemApi.EcosystemApiRequests.getMaxSessionStatus(this, sid, maxMessengerHash,
          deviceId)

     public override fun sendOtpEmail(sid: String?, deviceId: String?): ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpEmail(this, sid, deviceId)

     // Forwards to the builder for the plain ecosystem.sendOtp method, which always sends sid.
     public override fun sendOtp(sid: String, deviceId: String?): ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtp(this, sid, deviceId)

     public override fun sendOtpMaxCode(sid: String, deviceId: String?):
        ApiRequest<EcosystemSendOtpResponseDto> =
        EcosystemApi.EcosystemApiRequests.sendOtpMaxCode(this, sid, deviceId)

     // Forwards to the BrivaZo builder, where each of the three optional arguments is added only
     // when non-null.
     public override fun ecosystemCheckBrivaZo(
       login: String?,
       superAppToken: String?,
       isEduFlow: Boolean?,
     ): ApiRequest<EcosystemCheckBrivaZoResponseDto> =
        EcosystemApi.EcosystemApiRequests.ecosystemCheckBrivaZo(this, login, superAppToken, isEduFlow)
  }
}
