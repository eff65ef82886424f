package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.sdk.VKApiManager
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

/** Signs in with an exchange token of an account kept on the device. */
class AuthByExchangeTokenRequest(
    val exchangeToken: String,
    val userId: UserId,
    val clientId: Int,
    val clientSecret: String,
    val initiator: AuthByExchangeTokenInitiator,
    val libverifySid: String?,
    val sourceName: String?,
) {
    fun toObservable(manager: VKApiManager): Observable<AuthResult> =
        Observable.error(UnsupportedOperationException("no VK API behind this stand-in"))
}
