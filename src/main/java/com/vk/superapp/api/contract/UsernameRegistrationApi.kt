package com.vk.superapp.api.contract

import dorvelia.DorveLiaResponse
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Both calls require an accessToken, and both emit an DorveLiaResponse.
 */
public interface UsernameRegistrationApi {
    fun createEmail(username: String, adsAcceptance: Boolean, accessToken: String): r_2<DorveLiaResponse>

    fun checkUsername(username: String, accessToken: String): r_2<DorveLiaResponse>
}
