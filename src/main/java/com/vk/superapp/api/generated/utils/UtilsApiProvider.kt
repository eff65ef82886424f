/*
 * Supplies a UtilsApi whose methods pass their arguments straight to UtilsApiCalls, with the
 * instance itself as api. Each create() call returns a new anonymous object, and the null defaults
 * come from the interface because overrides cannot redeclare them.
 */
package com.vk.superapp.api.generated.utils

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import app.api.requests.ApiRequest

public object UtilsApiProvider {
  public fun create(): UtilsApi = object : UtilsApi {
    override fun utilsGuessUserSex(
      firstName: String?,
      lastName: String?,
      fullName: String?,
    ): ApiRequest<UtilsGuessUserSexResponseDto> = UtilsApi.UtilsApiCalls.newGuessUserSexRequest(this,
        firstName, lastName, fullName)

    override fun utilsCheckUserName(
      firstName: String?,
      lastName: String?,
      fullName: String?,
    ): ApiRequest<BaseOkResponseDto> = UtilsApi.UtilsApiCalls.newCheckUserNameRequest(this,
        firstName, lastName, fullName)
  }
}
