/*
 * Returns the repository's service names for the given logo source, passed through unchanged.
 */
package app.auth.usecase

import app.auth.repository.AccountInfoProvider
import app.logo.LogoSource

class ServiceNamesUseCase(
    private val repository: AccountInfoProvider,
) {
    fun getServiceNames(serviceType: LogoSource): List<String> =
        repository.getServiceNames(serviceType)
}
