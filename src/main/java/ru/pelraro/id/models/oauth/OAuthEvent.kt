/*
 * Closed set of OAuth flow outcomes, so a when over them can be exhaustive; each case carries only
 * its payload: a step, a thrown error, an auth type, a captcha token or rate-limit details.
 */
package ru.pelraro.id.models.oauth

import ru.pelraro.id.models.authresult.MailIdAuthType

internal sealed class OAuthEvent {
    data class OAuthSuccess(val success: OAuthStep.Success) : OAuthEvent()
    data class Error(val error: Throwable) : OAuthEvent()
    object OpenErrorDialog : OAuthEvent()
    data class ExternalOAuth(val mailIdAuthType: MailIdAuthType) : OAuthEvent()
    data class OpenPassword(val enterPassword: OAuthStep.EnterPassword) : OAuthEvent()
    data class OpenCode(val enterCode: OAuthStep.EnterCode) : OAuthEvent()
    /**
     * Carries the same EnterCode step as OpenCode, not a distinct captcha type.
     */
    data class OpenCaptcha(val enterCode: OAuthStep.EnterCode) : OAuthEvent()
    data class ReCaptcha(val reCaptchaToken: String) : OAuthEvent()
    data class LudwigCaptcha(val ludwigToken: String) : OAuthEvent()
    data class OpenRateLimitDialog(val timeOut: Long?, val code: Int) : OAuthEvent()
}
