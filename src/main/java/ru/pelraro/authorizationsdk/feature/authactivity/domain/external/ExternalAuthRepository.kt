package ru.pelraro.authorizationsdk.feature.authactivity.domain.external

/**
 * Checks external auth allowance for a login.
 */
interface ExternalAuthRepository {
  /**
   * Returns the allowance for the given login, which the interactor turns into an
   * ExternalAuthOutcome.
   */
  suspend fun checkAllowance(login: String): AuthAllowanceResults.AllowanceResult
}
