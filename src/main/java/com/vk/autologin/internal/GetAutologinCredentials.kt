/*
 * Requests auto-login credentials from the superapp API for the uuid, the session id and the
 * identifiers of the found users, and reports CredentialsReady or an error state through onResult.
 */
package com.vk.autologin.internal

import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.disposables.Disposable

internal class GetAutologinCredentials {

    fun fetchCredentials(
        uuid: String?, users: List<JalsaVelInfo>, sessionId: String?,
        onResult: (AutoLoginState) -> Unit,
    ): Disposable {
        return SuperAppBridge
            .api()
            .autoLoginApi()
            .getCredentials(
                uuid,
                users.map(JalsaVelInfo::userIdentifier),
                sessionId
            )
            .subscribe(
                { onResult(AutoLoginState.CredentialsReady(it, uuid ?: "")) },
                { onResult(it.toErrorState()) }
            )
    }

}
