/*
 * Turns an auth success into an ActivityResult.Success and reports it through the debug
 * controller's result listener, so the controller never has to observe auth callbacks itself.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import com.vk.auth.api.models.AuthResult
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallback
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult

internal class AuthResultCallback(
    private val controller: DebugFlowController,
) : AuthCallback {

    override fun onAuthSuccess(
        authResult: AuthResult,
        silentToken: String,
        uuid: String,
        mailAuthVkidFlow: MailAuthVkidFlow?,
    ) {
        // The uuid argument is used unless it is empty; otherwise authResult.silentTokenUuid is
        // used, and a null becomes an empty string. The email is a fixed literal.
        controller.onActivityResult.onActivityResult(
            ActivityResult.Success(
                silentToken = silentToken,
                silentTokenUuid = uuid.ifEmpty { authResult.silentTokenUuid.orEmpty() },
                email = "test",
            ),
        )
    }
}
