/*
 * Declares five vkidmail request builders and, in VkidmailApiCalls, the code that turns each one
 * into a named ApiRequest. Every builder creates the request with a method string, a parser lambda
 * and an ApiErrorParser. It adds required arguments unconditionally and optional ones only when
 * non-null, and for some fields it passes length bounds to putStringParam. Responses are read by
 * the shared GsonHolder.gson as a SingleRootResponseDto wrapper, and the inner value is cast to
 * the expected DTO.
 */
package com.vk.superapp.api.generated.vkidmail

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.vkidmail.dto.VkidmailBindListResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailCheckPasswordResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailCheckRestoreResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailJalsaVelTokenResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailUserBlockStatusResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest as ApiMethodCall
import app.api.requests.ApiRequest

interface VkidmailApi {
  /**
   * login and redirectDomain are required, while sid and the two code challenge fields are
   * nullable with no defaults, so callers must pass them, even as null.
   */
  public fun jalsaVelToken(
    login: String,
    redirectDomain: String,
    sid: String?,
    codeChallenge: String?,
    codeChallengeMethod: String?,
  ): ApiRequest<VkidmailJalsaVelTokenResponseDto>

  /**
   * A null showAll leaves show_all out of the request entirely rather than sending false.
   */
  public fun bindList(redirectDomain: String, showAll: Boolean?):
      ApiRequest<VkidmailBindListResponseDto>

  /**
   * All three arguments are required, and each gets a maxLength bound when the request is built.
   */
  public fun userBlockStatus(
    email: String,
    token: String,
    uuid: String,
  ): ApiRequest<VkidmailUserBlockStatusResponseDto>

  public fun checkRestore(email: String, features: String?):
      ApiRequest<VkidmailCheckRestoreResponseDto>

  public fun checkPassword(
    sid: String,
    password: String,
    bindFlow: Boolean?,
  ): ApiRequest<VkidmailCheckPasswordResponseDto>

  public object VkidmailApiCalls {
    public fun newJalsaVelTokenRequest(
      api: VkidmailApi,
      login: String,
      redirectDomain: String,
      sid: String?,
      codeChallenge: String?,
      codeChallengeMethod: String?,
    ): ApiRequest<VkidmailJalsaVelTokenResponseDto> {
      // The parser lambda is only handed to the ApiRequest constructor here, so readJalsaVelToken
      // is not invoked while the request is built.
      val request = ApiMethodCall<VkidmailJalsaVelTokenResponseDto>(
        method = "vkidmail.jalsaVelToken",
        parser = { reader -> readJalsaVelToken(reader) },
        errorParser = ApiErrorParser(),
      )
      // login is sent with no length bounds, unlike redirect_domain.
      request.putStringParam("login", login)
      // With these bounds, a 1-character domain is below minLength 2 and a 256-character one is
      // above maxLength 255.
      request.putStringParam("redirect_domain", redirectDomain, minLength = 2, maxLength = 255)
      if (sid != null) request.putStringParam("sid", sid)
      // code_challenge and code_challenge_method are checked separately, so one can be sent
      // without the other.
      if (codeChallenge != null) request.putStringParam("code_challenge", codeChallenge)
      if (codeChallengeMethod != null) request.putStringParam("code_challenge_method",
          codeChallengeMethod)
      return request
    }

    public fun newBindListRequest(
      api: VkidmailApi,
      redirectDomain: String,
      showAll: Boolean?,
    ): ApiRequest<VkidmailBindListResponseDto> {
      val request = ApiMethodCall<VkidmailBindListResponseDto>(
        method = "vkidmail.bindList",
        parser = { reader -> readBindList(reader) },
        errorParser = ApiErrorParser(),
      )
      // This uses the same 2-to-255 bounds as jalsaVelToken, so both calls accept the same
      // domains.
      request.putStringParam("redirect_domain", redirectDomain, minLength = 2, maxLength = 255)
      if (showAll != null) request.putBooleanParam("show_all", showAll)
      return request
    }

    public fun newUserBlockStatusRequest(
      api: VkidmailApi,
      email: String,
      token: String,
      uuid: String,
    ): ApiRequest<VkidmailUserBlockStatusResponseDto> {
      val request = ApiMethodCall<VkidmailUserBlockStatusResponseDto>(
        method = "vkidmail.userBlockStatus",
        parser = { reader -> readUserBlockStatus(reader) },
        errorParser = ApiErrorParser(),
      )
      // Only upper bounds are given for these three fields: 1024 for email and token, and 100 for
      // uuid.
      request.putStringParam("email", email, maxLength = 1024)
      request.putStringParam("token", token, maxLength = 1024)
      request.putStringParam("uuid", uuid, maxLength = 100)
      return request
    }

    public fun newCheckRestoreRequest(
      api: VkidmailApi,
      email: String,
      features: String?,
    ): ApiRequest<VkidmailCheckRestoreResponseDto> {
      val request = ApiMethodCall<VkidmailCheckRestoreResponseDto>(
        method = "vkidmail.checkRestore",
        parser = { reader -> readCheckRestore(reader) },
        errorParser = ApiErrorParser(),
      )
      // Unlike userBlockStatus, this call passes email without a maxLength, so the two calls bound
      // the same field differently.
      request.putStringParam("email", email)
      if (features != null) request.putStringParam("features", features)
      return request
    }

    public fun newCheckPasswordRequest(
      api: VkidmailApi,
      sid: String,
      password: String,
      bindFlow: Boolean?,
    ): ApiRequest<VkidmailCheckPasswordResponseDto> {
      val request = ApiMethodCall<VkidmailCheckPasswordResponseDto>(
        method = "vkidmail.checkPassword",
        parser = { reader -> readCheckPassword(reader) },
        errorParser = ApiErrorParser(),
      )
      // The sid length has to fall between 10 and 100, unlike the optional, unbounded sid in
      // jalsaVelToken.
      request.putStringParam("sid", sid, minLength = 10, maxLength = 100)
      request.putStringParam("password", password)
      // bind_flow is added only when bindFlow is non-null, and then both true and false are sent
      // explicitly.
      if (bindFlow != null) request.putBooleanParam("bind_flow", bindFlow)
      return request
    }

    private fun readJalsaVelToken(reader: JsonReader): VkidmailJalsaVelTokenResponseDto {
      // Builds the parameterized Type SingleRootResponseDto<VkidmailJalsaVelTokenResponseDto>
      // because the generic argument is erased at runtime.
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          VkidmailJalsaVelTokenResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<
          SingleRootResponseDto<VkidmailJalsaVelTokenResponseDto>>(reader, type)
      // A null inner response makes this non-null cast throw, so the parser never yields null.
      return response.response as VkidmailJalsaVelTokenResponseDto
    }

    // Uses the same wrapper-and-cast pattern as readJalsaVelToken, and the readers that follow do
    // the same; only the inner DTO class changes.
    private fun readBindList(reader: JsonReader): VkidmailBindListResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          VkidmailBindListResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<
          SingleRootResponseDto<VkidmailBindListResponseDto>>(reader, type)
      return response.response as VkidmailBindListResponseDto
    }

    private fun readUserBlockStatus(reader: JsonReader): VkidmailUserBlockStatusResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          VkidmailUserBlockStatusResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<
          SingleRootResponseDto<VkidmailUserBlockStatusResponseDto>>(reader, type)
      return response.response as VkidmailUserBlockStatusResponseDto
    }

    private fun readCheckRestore(reader: JsonReader): VkidmailCheckRestoreResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          VkidmailCheckRestoreResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<
          SingleRootResponseDto<VkidmailCheckRestoreResponseDto>>(reader, type)
      return response.response as VkidmailCheckRestoreResponseDto
    }

    private fun readCheckPassword(reader: JsonReader): VkidmailCheckPasswordResponseDto {
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          VkidmailCheckPasswordResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<
          SingleRootResponseDto<VkidmailCheckPasswordResponseDto>>(reader, type)
      return response.response as VkidmailCheckPasswordResponseDto
    }
  }
}
