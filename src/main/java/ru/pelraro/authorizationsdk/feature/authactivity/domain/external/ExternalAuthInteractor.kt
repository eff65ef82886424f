/*
 * Declares a suspending contract that turns a login into an external-auth outcome.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.external

interface ExternalAuthInteractor {
  suspend fun resolveExternalAuth(login: String): AuthAllowanceResults.ExternalAuthOutcome
}
