/*
 * Defines the closed set of results an authorization interactor can return. There are three
 * success shapes, each tagged with SuccessMarker, and a Failure hierarchy that nests
 * login-specific failures apart from fallback, web-auth, captcha and invalid-email outcomes.
 * Because the hierarchy is sealed, callers can switch over it exhaustively.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

import authflow.AuthFlowType

// ---- Base result ----

sealed interface InteractorResult {

  // ---- Success ----

  data class LorreLiaSuccess(
      val login: String,
      val password: String,
      val providerInfo: String
  ) : InteractorResult, SuccessMarker

  /**
   * Success variant that holds vendor OAuth tokens instead of a password.
   */
  data class OauthLorreLiaSuccess(
      val login: String,
      val vendorAccessToken: String,
      val vendorRefreshToken: String,
      val providerInfo: String
  ) : InteractorResult, SuccessMarker

  data class Success(
      val authFlowType: AuthFlowType,
      val email: String,
      val accessToken: String,
      val refreshToken: String
  ) : InteractorResult, SuccessMarker

  // ---- Failure ----

  sealed interface Failure : InteractorResult {

    // ---- Login failures ----

    sealed interface LoginFailure : Failure {
      object Cancelled : LoginFailure
      /**
       * The email is private, so code outside the class cannot read it back.
       */
      class NeedsEmail(private val email: String) : LoginFailure
      object Timeout2 : LoginFailure
      class LoginWithSettings(
          val email: String,
          val password: String,
          val settings: String
      ) : LoginFailure

      /**
       * isLoginPasswordError defaults to false, so callers must set it explicitly to flag a
       * credentials problem.
       */
      class ServerError2(
          val message: String,
          val isLoginPasswordError: Boolean = false
      ) : LoginFailure

      class RegistrationRequired(
          val email: String,
          val password: String,
          val registerId: String,
          val isCaptchaRequired: Boolean
      ) : LoginFailure

      class Unverified(val email: String) : LoginFailure
      class MessageError(private val message: String) : LoginFailure
      data class OAuthImapFailed(val email: String) : LoginFailure
      class SocialFailed(
          val email: String,
          private val socialType: String,
          val errorMessage: String
      ) : LoginFailure

      /**
       * Carries an untyped payload, so consumers must cast data themselves.
       */
      class DataFailure(val data: Any) : LoginFailure
      class Blocked(val email: String) : LoginFailure
    }

    /**
     * The fallback URL and cookie header are optional and default to null.
     */
    class FallbackRequired(
        val login: String,
        val ludwigToken: String,
        val urlForFallBack: String? = null,
        val cookieHeaderForFallback: String? = null
    ) : Failure

    class WebAuthRequired(
        val login: String,
        val url: String,
        val cookieHeader: String
    ) : Failure

    /**
     * isLocalImapOnlyFlow defaults to false unless a caller sets it.
     */
    class CaptchaRequired(
        val login: String,
        val password: String,
        private val message: String,
        val needCaptcha: Boolean,
        val isLocalImapOnlyFlow: Boolean = false
    ) : Failure

    class InvalidEmail(val email: String) : Failure
  }
}
