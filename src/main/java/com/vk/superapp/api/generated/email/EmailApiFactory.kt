/*
 * Returns a stateless anonymous EmailApi whose two methods forward their arguments to
 * EmailApi.EmailRequests, passing the instance itself as api. Each createEmailApi call makes a new
 * object.
 */
package com.vk.superapp.api.generated.email

import app.api.requests.ApiRequest
import com.vk.api.generated.email.dto.DorveLiaResponseDto

object EmailApiFactory {
    fun createEmailApi(): EmailApi = object : EmailApi {
        override fun createEmail(
            username: String,
            adsAcceptance: Boolean?,
        ): ApiRequest<DorveLiaResponseDto> =
            EmailApi.EmailRequests.createEmail(this, username, adsAcceptance)

        override fun canCreateEmail(
            username: String,
        ): ApiRequest<DorveLiaResponseDto> =
            EmailApi.EmailRequests.canCreateEmail(this, username)
    }
}
