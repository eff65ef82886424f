/*
 * Converts an ActivityResult from the auth activity into the MailAuthResult returned to callers,
 * using one when over the result type. A Success becomes one of three JalsaVel auth variants,
 * chosen by its flags, and each variant carries the email, silent token and token uuid.
 * MailAuthRequired is the only case handed to the injected MailRedirectResolver; every other case
 * maps directly and copies its fields across.
 */
package com.vk.mail.auth.impl.feature.activity

import app.mail.login.MailRedirectResolver
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import mailauth.flow.MailAuthResult

public class ActivityResultMapper(
    private val mailAuthTypeMapper: MailRedirectResolver,
) {

    public fun map(activityResult: ActivityResult): MailAuthResult {
        // The when has no else branch, so as a returned expression it compiles only while these
        // branches cover every ActivityResult case; a new case needs a branch here.
        return when (activityResult) {
            is ActivityResult.Success -> {
                // isBind is checked first, so a result with both flags true becomes BindAuth, and
                // a result with neither flag becomes WhiteAuth.
                if (activityResult.isBind) {
                    MailAuthResult.JalsaVel.BindAuth(
                        email = activityResult.email,
                        silentToken = activityResult.silentToken,
                        silentTokenUuid = activityResult.silentTokenUuid
                    )
                } else if (activityResult.isPasswordGray) {
                    MailAuthResult.JalsaVel.PasswordGrayAuth(
                        email = activityResult.email,
                        silentToken = activityResult.silentToken,
                        silentTokenUuid = activityResult.silentTokenUuid,
                    )
                } else {
                    MailAuthResult.JalsaVel.WhiteAuth(
                        email = activityResult.email,
                        silentToken = activityResult.silentToken,
                        silentTokenUuid = activityResult.silentTokenUuid
                    )
                }
            }

            ActivityResult.Cancelled -> {
                MailAuthResult.Cancelled
            }

            is ActivityResult.AuthError -> {
                MailAuthResult.AuthError(activityResult.throwable)
            }

            is ActivityResult.MailRegisterRequired -> {
                MailAuthResult.MailRegisterFlow
            }

            is ActivityResult.MailAuthRequired -> {
                // The hash is passed as mailClientType with an empty accountId, and whatever the
                // resolver returns is used as the result.
                mailAuthTypeMapper.resolveFlow(
                    email = activityResult.email,
                    mailClientType = activityResult.hash,
                    accountId = ""
                )
            }

            is ActivityResult.MailAuthRequired2fa -> {
                MailAuthResult.LoginMethod.TwoFa(activityResult.email, activityResult.password)
            }

            is ActivityResult.MailRestoreAccFlowRequired -> {
                MailAuthResult.NeedMailRestoreFlow(activityResult.email, activityResult.blockedWithoutPhone)
            }

            is ActivityResult.AlreadyLoggedIn -> {
                MailAuthResult.AlreadyLoggedIn(activityResult.email)
            }

            is ActivityResult.NeedRestartFlow -> {
                MailAuthResult.NeedRestartFlow(activityResult.email)
            }
        }
    }
}
