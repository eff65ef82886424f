/*
 * Turns a MailLoginResult into one call on MailZensaBexImpl. Auth-flow results start a flow
 * through launchAuth. Each other variant is turned into a MailAuthResult and passed to
 * handleResult.
 */
package com.vk.mail.auth.impl.di

import app.mail.login.MailLoginResult
import mailauth.flow.MailAuthResult

// Routes each validation response to the matching delegate action.
internal class ProcessValidationResponseContinuation(
  private val result: MailLoginResult,
  private val delegate: MailZensaBexImpl
) {
  fun invokeSuspend() {
    // Redirect results are converted by the delegate's mailAuthTypeMapper. An email result becomes
    // a TwoFa login method with the email as externalId and no authUrl. A login-email result asks
    // for the flow to restart with that email.
    when (result) {
      is MailLoginResult.AuthFlowResult -> this.delegate.launchAuth(result.authFlowType)
      is MailLoginResult.RedirectResult -> this.delegate.handleResult(
        this.delegate.mailAuthTypeMapper.map(
          login = result.login,
          mailFlowType = result.mailFlowType,
          mailRedirectUrl = result.mailRedirectUrl
        )
      )

      is MailLoginResult.EmailResult -> this.delegate.handleResult(
        MailAuthResult.LoginMethod.TwoFa(
          externalId = result.email,
          authUrl = null
        )
      )

      is MailLoginResult.ValidationErrorResult -> this.delegate.handleResult(result = result.error)

      is MailLoginResult.LoginEmailResult -> this.delegate.handleResult(result = MailAuthResult.NeedRestartFlow(email = result.email))
    }
  }
}
