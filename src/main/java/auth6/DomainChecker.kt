/*
 * Returns NotSupported with a fixed message for a blank domain, whether empty or whitespace-only,
 * and otherwise passes on the injected checker's result unchanged.
 */
package auth6

import emaildomain.EmailDomainChecker

class DomainChecker(
    private val repository: EmailDomainChecker
) {

    fun resolve(domain: String): AuthResult2 {
        if (domain.isBlank()) {
            return AuthResult2.NotSupported("domain is empty!")
        }
        return repository.checkDomain(domain)
    }
}
