/*
 * Builds the request objects for the ecosystem.* API methods (OTP sending and checking,
 * verification status and methods, Libverify events, Max session status and BrivaZo checks). Each
 * interface method has a builder in EcosystemApiRequests that creates an ApiRequest with the
 * method name, a response-parsing lambda and an ApiErrorParser, then adds parameters. Required
 * arguments are always added, and nullable ones only when non-null. The parsing lambda reads the
 * JSON envelope through Gson into SingleRootResponseDto and returns its response value. The
 * builders keep no state and perform no network I/O, so running the returned request is left to
 * the caller.
 */
package com.vk.superapp.api.generated.ecosystem

import app.api.requests.ApiRequest as ApiMethodCall
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.ecosystem.dto.EcosystemAddLibverifyEventEventTypeDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckBrivaZoResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetMaxSessionStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetValidationStatusResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest

/**
 * Contract whose implementations return unsent ApiRequest objects; the default values declared
 * here also apply when a call is made through an implementing object, because Kotlin overrides
 * inherit defaults rather than redeclaring them.
 */
public interface EcosystemApi {
   /**
    * sid, code and deviceId are non-null and always sent; verificationMethod and authHash default
    * to null, and in that case they are left out of the request entirely rather than sent empty.
    */
   public fun ecosystemCheckOtp(
    sid: String,
    code: String,
    deviceId: String,
    verificationMethod: EcosystemCheckOtpVerificationMethodDto? = null,
    authHash: String? = null,
  ): ApiRequest<EcosystemCheckOtpResponseDto>

   /**
    * Has no default values, so callers must pass deviceId explicitly even when it is null; a null
    * deviceId just omits device_id.
    */
   public fun getValidationStatus(sid: String, deviceId: String?):
      ApiRequest<EcosystemGetValidationStatusResponseDto>

   /**
    * Both arguments are nullable here, unlike sendOtpOfficialMessenger and sendOtpMax, so a push
    * OTP request can be built with no sid and no device_id at all.
    */
   public fun sendOtpPush(sid: String?, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   public fun sendOtpOfficialMessenger(sid: String, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   /**
    * Every argument defaults to null, so ecosystemGetVerificationMethods() with no arguments
    * builds a request that carries no parameters.
    */
   public fun ecosystemGetVerificationMethods(
    sid: String? = null,
    deviceId: String? = null,
    maxMessengerEnabled: Boolean? = null,
  ): ApiRequest<EcosystemGetVerificationMethodsResponseDto>

   public fun sendOtpSms(sid: String?, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   public fun sendOtpCallReset(sid: String?, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   /**
    * eventType, sid and validateSession are required and always sent; deviceId and flowStartState
    * are optional and dropped when null.
    */
   public fun ecosystemAddLibverifyEvent(
    eventType: EcosystemAddLibverifyEventEventTypeDto,
    sid: String,
    validateSession: String,
    deviceId: String? = null,
    flowStartState: String? = null,
  ): ApiRequest<BaseBoolIntDto>

   public fun sendOtpMax(sid: String, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   /**
    * sid and maxMessengerHash are both required here, and only deviceId may be null and then
    * omitted.
    */
   public fun getMaxSessionStatus(
    sid: String,
    maxMessengerHash: String,
    deviceId: String?,
  ): ApiRequest<EcosystemGetMaxSessionStatusResponseDto>

   public fun sendOtpEmail(sid: String?, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   public fun sendOtpMaxCode(sid: String, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   /** The generic "ecosystem.sendOtp" call (EcosystemApiImpl.sendOtpFinal); same shape as sendOtpMax. */
   public fun sendOtp(sid: String, deviceId: String?):
      ApiRequest<EcosystemSendOtpResponseDto>

   /**
    * All three arguments are optional, so a request with only isEduFlow set sends is_edu_flow
    * alone.
    */
   public fun ecosystemCheckBrivaZo(
    login: String? = null,
    superAppToken: String? = null,
    isEduFlow: Boolean? = null,
  ): ApiRequest<EcosystemCheckBrivaZoResponseDto>

  /**
   * Holds one builder per API method plus the private parsers that the builders' lambdas call; it
   * has no fields, so concurrent use shares no mutable state.
   */
  object EcosystemApiRequests {
     public fun ecosystemAddLibverifyEvent(
       api: EcosystemApi,
       eventType: EcosystemAddLibverifyEventEventTypeDto,
       sid: String,
       validateSession: String,
       deviceId: String?,
       flowStartState: String?,
     ): ApiRequest<BaseBoolIntDto> {
      // ApiMethodCall is only an import alias for ApiRequest, so this constructs the declared
      // return type. The lambda is stored and not run here; it parses the body later. A fresh
      // ApiErrorParser is created for every request.
      val request = ApiMethodCall<BaseBoolIntDto>("ecosystem.addLibverifyEvent",
      { reader -> parseAddLibverifyEventResponse(reader) }, ApiErrorParser())
      // Enum DTOs are sent as their value string, not their Kotlin name.
      request.putStringParam("event_type", eventType.value)
      request.putStringParam("sid", sid)
      request.putStringParam("validate_session", validateSession)
      // The let block runs only for non-null values. For example, with deviceId = null and
      // flowStartState = "x", the request holds event_type, sid, validate_session and
      // flow_start_state, and no device_id key.
      deviceId?.let { request.putStringParam("device_id", it) }
      flowStartState?.let { request.putStringParam("flow_start_state", it) }
      return request
    }

     public fun ecosystemCheckOtp(
       api: EcosystemApi,
       sid: String,
       code: String,
       deviceId: String,
       verificationMethod: EcosystemCheckOtpVerificationMethodDto?,
       authHash: String?,
     ): ApiRequest<EcosystemCheckOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemCheckOtpResponseDto>("ecosystem.checkOtp",
      { reader -> parseCheckOtpResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      request.putStringParam("code", code)
      // Unlike the other builders, device_id is mandatory for checkOtp and is added
      // unconditionally.
      request.putStringParam("device_id", deviceId)
      // The enum is unwrapped to its value only when present; a null method sends no
      // verification_method key.
      verificationMethod?.let { request.putStringParam("verification_method", it.value) }
      authHash?.let { request.putStringParam("auth_hash", it) }
      return request
    }

     public fun ecosystemCheckBrivaZo(
       api: EcosystemApi,
       login: String?,
       superAppToken: String?,
       isEduFlow: Boolean?,
     ): ApiRequest<EcosystemCheckBrivaZoResponseDto> {
      val request =
          ApiMethodCall<EcosystemCheckBrivaZoResponseDto>("ecosystem.checkBrivaZo",
      { reader -> parseCheckBrivaZoResponse(reader) }, ApiErrorParser())
      login?.let { request.putStringParam("login", it) }
      superAppToken?.let { request.putStringParam("super_app_token", it) }
      // The only boolean parameter of this call goes through putBooleanParam, not a string, so its
      // wire encoding is whatever ApiRequest uses for booleans.
      isEduFlow?.let { request.putBooleanParam("is_edu_flow", it) }
      return request
    }

     public fun getMaxSessionStatus(
       api: EcosystemApi,
       sid: String,
       maxMessengerHash: String,
       deviceId: String?,
     ): ApiRequest<EcosystemGetMaxSessionStatusResponseDto> {
      val request =
          ApiMethodCall<EcosystemGetMaxSessionStatusResponseDto>("ecosystem.getMaxSessionStatus",
      { reader -> parseMaxSessionStatusResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      // The hash is sent unconditionally, so an empty string would still be sent as an empty
      // max_messenger_hash value.
      request.putStringParam("max_messenger_hash", maxMessengerHash)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun getValidationStatus(
       api: EcosystemApi,
       sid: String,
       deviceId: String?,
     ): ApiRequest<EcosystemGetValidationStatusResponseDto> {
      val request =
          ApiMethodCall<EcosystemGetValidationStatusResponseDto>("ecosystem.getValidationStatus",
      { reader -> parseValidationStatusResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun ecosystemGetVerificationMethods(
       api: EcosystemApi,
       sid: String?,
       deviceId: String?,
       maxMessengerEnabled: Boolean?,
     ): ApiRequest<EcosystemGetVerificationMethodsResponseDto> {
      val request =
          ApiMethodCall<EcosystemGetVerificationMethodsResponseDto>("ecosystem.getVerificationMethods",
      { reader -> parseVerificationMethodsResponse(reader) }, ApiErrorParser())
      // Every parameter is conditional, so all-null arguments yield a bare
      // ecosystem.getVerificationMethods call; max_messenger_enabled goes through putBooleanParam.
      sid?.let { request.putStringParam("sid", it) }
      deviceId?.let { request.putStringParam("device_id", it) }
      maxMessengerEnabled?.let { request.putBooleanParam("max_messenger_enabled", it) }
      return request
    }

     public fun sendOtpCallReset(
       api: EcosystemApi,
       sid: String?,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpCallReset",
      { reader -> parseSendOtpCallResetResponse(reader) }, ApiErrorParser())
      // sid is optional for call-reset, email, push and SMS sends, so these requests may go out
      // with no sid at all.
      sid?.let { request.putStringParam("sid", it) }
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpEmail(
       api: EcosystemApi,
       sid: String?,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpEmail",
      { reader -> parseSendOtpEmailResponse(reader) }, ApiErrorParser())
      sid?.let { request.putStringParam("sid", it) }
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpMax(
       api: EcosystemApi,
       sid: String,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpMax",
      { reader -> parseSendOtpMaxResponse(reader) }, ApiErrorParser())
      // The Max, MaxCode, OfficialMessenger and generic sendOtp builders require sid and always
      // send it; only the method name string and the parser differ among them.
      request.putStringParam("sid", sid)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpMaxCode(
       api: EcosystemApi,
       sid: String,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpMaxCode",
      { reader -> parseSendOtpMaxCodeResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtp(
       api: EcosystemApi,
       sid: String,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      // Targets the plain ecosystem.sendOtp method and uses the same parameter rules as
      // sendOtpMax.
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtp",
      { reader -> parseSendOtpResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpOfficialMessenger(
       api: EcosystemApi,
       sid: String,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpOfficialMessenger",
      { reader -> parseSendOtpOfficialMessengerResponse(reader) }, ApiErrorParser())
      request.putStringParam("sid", sid)
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpPush(
       api: EcosystemApi,
       sid: String?,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpPush",
      { reader -> parseSendOtpPushResponse(reader) }, ApiErrorParser())
      sid?.let { request.putStringParam("sid", it) }
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     public fun sendOtpSms(
       api: EcosystemApi,
       sid: String?,
       deviceId: String?,
     ): ApiRequest<EcosystemSendOtpResponseDto> {
      val request =
          ApiMethodCall<EcosystemSendOtpResponseDto>("ecosystem.sendOtpSms",
      { reader -> parseSendOtpSmsResponse(reader) }, ApiErrorParser())
      sid?.let { request.putStringParam("sid", it) }
      deviceId?.let { request.putStringParam("device_id", it) }
      return request
    }

     // Class literals lose generic arguments, so TypeToken.getParameterized builds the runtime
     // type SingleRootResponseDto<BaseBoolIntDto> for Gson. Gson deserializes the whole envelope
     // through the shared GsonHolder.gson instance, and then only its response property is
     // returned. The Type is rebuilt on every parse.
     private fun parseAddLibverifyEventResponse(reader: JsonReader): BaseBoolIntDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseBoolIntDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(reader, type).response
    }

     // Same envelope unwrapping as the other parsers, typed to EcosystemCheckOtpResponseDto; a
     // mismatch between the DTO and the JSON surfaces as a Gson exception thrown while the request
     // is being read.
     private fun parseCheckOtpResponse(reader: JsonReader): EcosystemCheckOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemCheckOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemCheckOtpResponseDto>>(reader, type).response
    }

     private fun
        parseCheckBrivaZoResponse(reader: JsonReader): EcosystemCheckBrivaZoResponseDto
        {
      val type =
          TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemCheckBrivaZoResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemCheckBrivaZoResponseDto>>(reader, type).response
    }

     // Unwraps the getMaxSessionStatus envelope; the envelope type must match the generic argument
     // passed to fromJson, or the cast of response fails at runtime.
     private fun
        parseMaxSessionStatusResponse(reader: JsonReader): EcosystemGetMaxSessionStatusResponseDto
        {
      val type =
          TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemGetMaxSessionStatusResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemGetMaxSessionStatusResponseDto>>(reader, type).response
    }

     private fun
        parseValidationStatusResponse(reader: JsonReader): EcosystemGetValidationStatusResponseDto
        {
      val type =
          TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemGetValidationStatusResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemGetValidationStatusResponseDto>>(reader, type).response
    }

     // Parameterizes the envelope with EcosystemGetVerificationMethodsResponseDto and returns only
     // its response field.
     private fun
        parseVerificationMethodsResponse(reader: JsonReader): EcosystemGetVerificationMethodsResponseDto
        {
      val type =
          TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemGetVerificationMethodsResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemGetVerificationMethodsResponseDto>>(reader, type).response
    }

     // The send-OTP parsers from here to the end have identical bodies, all yielding
     // EcosystemSendOtpResponseDto; each builder still references its own function, so one
     // variant's parsing can be changed without touching the others.
     private fun parseSendOtpCallResetResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun parseSendOtpEmailResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun parseSendOtpMaxResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun parseSendOtpMaxCodeResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun
        parseSendOtpOfficialMessengerResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun parseSendOtpResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     private fun parseSendOtpPushResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }

     // Last of the identical send-OTP parsers, used only by the sendOtpSms builder's lambda.
     private fun parseSendOtpSmsResponse(reader: JsonReader): EcosystemSendOtpResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, EcosystemSendOtpResponseDto::class.java).type
      return GsonHolder.gson.fromJson<SingleRootResponseDto<EcosystemSendOtpResponseDto>>(reader, type).response
    }
  }
}
