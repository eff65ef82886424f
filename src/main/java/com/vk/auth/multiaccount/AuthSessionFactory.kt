package com.vk.auth.multiaccount

import app.session2.SessionsHolder.AuthorizedSession
import com.vk.api.sdk.auth.AuthData
import com.vk.auth.api.models.AuthResult
import sessionmodel.SessionModel

object AuthSessionFactory {

    /**
     * The session of a switch to a kept account: the tokens of the new sign-in, as for any sign-in;
     * the kept account's data and the switch data add nothing to it.
     */
    fun createSwitched(authResult: AuthResult, authData: AuthData, switchData: SessionModel.SwitchData): AuthorizedSession =
        authResult.toSessionFromAuthResult()
}
