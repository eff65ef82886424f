/*
 * create() returns a fresh anonymous VkidmailApi whose five methods forward every argument
 * unchanged to the matching VkidmailApiCalls builder, passing the object itself as api. The object
 * holds no state, so instances from separate create() calls behave the same.
 */
package com.vk.superapp.api.generated.vkidmail

import com.vk.api.generated.vkidmail.dto.VkidmailBindListResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailCheckPasswordResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailCheckRestoreResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailJalsaVelTokenResponseDto
import com.vk.api.generated.vkidmail.dto.VkidmailUserBlockStatusResponseDto
import app.api.requests.ApiRequest

public object VkidmailApiProvider {
  public fun create(): VkidmailApi = object : VkidmailApi {
    override fun jalsaVelToken(
      login: String,
      redirectDomain: String,
      sid: String?,
      codeChallenge: String?,
      codeChallengeMethod: String?,
    ): ApiRequest<VkidmailJalsaVelTokenResponseDto> =
        VkidmailApi.VkidmailApiCalls.newJalsaVelTokenRequest(this, login, redirectDomain, sid,
        codeChallenge, codeChallengeMethod)

    // showAll stays nullable through the forward, so a null here reaches newBindListRequest and
    // leaves show_all out.
    override fun bindList(redirectDomain: String, showAll: Boolean?):
        ApiRequest<VkidmailBindListResponseDto> =
        VkidmailApi.VkidmailApiCalls.newBindListRequest(this, redirectDomain, showAll)

    override fun userBlockStatus(email: String, token: String, uuid: String):
        ApiRequest<VkidmailUserBlockStatusResponseDto> =
        VkidmailApi.VkidmailApiCalls.newUserBlockStatusRequest(this, email, token, uuid)

    override fun checkRestore(email: String, features: String?):
        ApiRequest<VkidmailCheckRestoreResponseDto> =
        VkidmailApi.VkidmailApiCalls.newCheckRestoreRequest(this, email, features)

    // The argument order must match newCheckPasswordRequest: sid, password, bindFlow. The two
    // strings share a type, so a swap would still compile.
    override fun checkPassword(
      sid: String,
      password: String,
      bindFlow: Boolean?,
    ): ApiRequest<VkidmailCheckPasswordResponseDto> =
        VkidmailApi.VkidmailApiCalls.newCheckPasswordRequest(this, sid, password, bindFlow)
  }
}
