/*
 * Declares the utils request builders and, in the nested UtilsApiCalls object, the code that turns
 * each call into a named ApiRequest. Each builder creates the request with a method string, a
 * parser lambda and an ApiErrorParser, then adds only the non-null name arguments as string
 * parameters. The parser reads the body through the shared GsonHolder.gson as a
 * SingleRootResponseDto wrapper and returns the inner value.
 */
package com.vk.superapp.api.generated.utils

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest as ApiMethodCall
import app.api.requests.ApiRequest

interface UtilsApi {
  /**
   * All three name arguments default to null, so a caller may send any mix of them, and omitted
   * ones are never added to the request.
   */
  public fun utilsGuessUserSex(
    firstName: String? = null,
    lastName: String? = null,
    fullName: String? = null,
  ): ApiRequest<UtilsGuessUserSexResponseDto>

  public fun utilsCheckUserName(
    firstName: String? = null,
    lastName: String? = null,
    fullName: String? = null,
  ): ApiRequest<BaseOkResponseDto>

  public object UtilsApiCalls {
    public fun newGuessUserSexRequest(
      api: UtilsApi,
      firstName: String?,
      lastName: String?,
      fullName: String?,
    ): ApiRequest<UtilsGuessUserSexResponseDto> {
      // The parser is passed as a lambda, so readGuessUserSex is not called while the request is
      // built.
      val request = ApiMethodCall<UtilsGuessUserSexResponseDto>(
        method = "utils.guessUserSex",
        parser = { reader -> readGuessUserSex(reader) },
        errorParser = ApiErrorParser(),
      )
      // These null checks keep absent names out of the parameters; for example, passing only
      // fullName yields exactly one parameter, full_name.
      if (firstName != null) request.putStringParam("first_name", firstName)
      if (lastName != null) request.putStringParam("last_name", lastName)
      if (fullName != null) request.putStringParam("full_name", fullName)
      return request
    }

    public fun newCheckUserNameRequest(
      api: UtilsApi,
      firstName: String?,
      lastName: String?,
      fullName: String?,
    ): ApiRequest<BaseOkResponseDto> {
      val request = ApiMethodCall<BaseOkResponseDto>(
        method = "utils.checkUserName",
        parser = { reader -> readCheckUserName(reader) },
        errorParser = ApiErrorParser(),
      )
      if (firstName != null) request.putStringParam("first_name", firstName)
      if (lastName != null) request.putStringParam("last_name", lastName)
      if (fullName != null) request.putStringParam("full_name", fullName)
      return request
    }

    private fun readGuessUserSex(reader: JsonReader): UtilsGuessUserSexResponseDto {
      // Generic types are erased at runtime, so the Type for
      // SingleRootResponseDto<UtilsGuessUserSexResponseDto> is built explicitly for Gson.
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          UtilsGuessUserSexResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<SingleRootResponseDto<UtilsGuessUserSexResponseDto>>(reader, type)
      // Casting to the non-null DTO type makes a null or missing inner value throw instead of
      // returning null.
      return response.response as UtilsGuessUserSexResponseDto
    }

    private fun readCheckUserName(reader: JsonReader): BaseOkResponseDto {
      // Same unwrapping as readGuessUserSex, with BaseOkResponseDto as the inner type.
      val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
          BaseOkResponseDto::class.java).type
      val response = GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(reader, type)
      return response.response as BaseOkResponseDto
    }
  }
}
