/*
 * Resolves a login to an external-auth outcome: a feature flag can short-circuit to NoAuth, and
 * otherwise a repository allowance check is mapped onto a provider, no-auth or unsupported
 * outcome.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.external

class ExternalAuthInteractorImpl(
    private val isNewExternalAuthEnabled: Boolean,
    private val repository: ExternalAuthRepository
    ) : ExternalAuthInteractor {

  /**
   * Exhaustive mapping: Allowed becomes NoAuth, NotAllowed becomes Unsupported, and each provider
   * allowance becomes ProviderAuth tagged with its provider type string.
   */
  private fun mapAllowanceResult(
      login: String,
      allowanceResult: AuthAllowanceResults.AllowanceResult
  ): AuthAllowanceResults.ExternalAuthOutcome {
    return when (allowanceResult) {
      AuthAllowanceResults.AllowanceResult.Allowed -> {
        AuthAllowanceResults.ExternalAuthOutcome.NoAuth
      }

      AuthAllowanceResults.AllowanceResult.AnotherAllowance -> {
        AuthAllowanceResults.ExternalAuthOutcome.ProviderAuth(login, EMAIL_PROVIDER_TYPE_ANOTHER)
      }

      AuthAllowanceResults.AllowanceResult.GmailAllowance -> {
        AuthAllowanceResults.ExternalAuthOutcome.ProviderAuth(login, EMAIL_PROVIDER_TYPE_GMAIL)
      }

      is AuthAllowanceResults.AllowanceResult.XmailAllowance -> {
        // Uses the login carried by the allowance result rather than the one passed in.
        AuthAllowanceResults.ExternalAuthOutcome.ProviderAuth(allowanceResult.login, EMAIL_PROVIDER_TYPE_XMAIL)
      }

      AuthAllowanceResults.AllowanceResult.NotAllowed -> {
        AuthAllowanceResults.ExternalAuthOutcome.Unsupported
      }
    }
  }

  override suspend fun resolveExternalAuth(login: String): AuthAllowanceResults.ExternalAuthOutcome {
    // With the flag off the repository is never called, so every login resolves to NoAuth.
    if (!isNewExternalAuthEnabled) return AuthAllowanceResults.ExternalAuthOutcome.NoAuth
    val allowanceResult = repository.checkAllowance(login)
    return mapAllowanceResult(login, allowanceResult)
  }

  companion object {
    private const val EMAIL_PROVIDER_TYPE_ANOTHER = "another"
    private const val EMAIL_PROVIDER_TYPE_GMAIL = "gmail"
    private const val EMAIL_PROVIDER_TYPE_XMAIL = "xmail"
  }

}
