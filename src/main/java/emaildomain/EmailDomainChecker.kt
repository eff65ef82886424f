/*
 * Classifies an email or domain against two resource-backed domain lists, returning a success
 * whose isDomainUseOauth flag is false for primary and unknown domains and true for secondary
 * ones.
 */
package emaildomain

import auth6.AuthResult2
import res.DomainResIds
import ru.pelraro.android_utils.wrapper.Resources
import util2.LazyFactory

class EmailDomainChecker(resources: Resources) {

    /**
     * Both lists load from resources on first use, not when the checker is constructed.
     */
    private val primaryDomains by LazyFactory.create { resources.loadPrimaryDomains() }
    private val secondaryDomains by LazyFactory.create { resources.loadSecondaryDomains() }

    fun checkDomain(domain: String): AuthResult2 {
        val containDomain = "@${domain.substringAfter("@")}"
        // Primary domains are checked first, so a domain present in both lists gets
        // isDomainUseOauth = false.
        for (primaryDomain in primaryDomains) {
            if (containDomain == primaryDomain) {
                return AuthResult2.Success(isDomainUseOauth = false)
            }
        }
        for (secondaryDomain in secondaryDomains) {
            if (containDomain == secondaryDomain) {
                return AuthResult2.Success(isDomainUseOauth = true)
            }
        }
        //сейчас для неизвестного домена возвращаю просто обычное успешное завершение проверки
        return AuthResult2.Success(isDomainUseOauth = false)
    }

    private fun Resources.loadPrimaryDomains(): MutableList<String> {
        val primaryDomainsList = getStringArray(DomainResIds.primaryDomains).toMutableList()
        primaryDomainsList.addAll(getStringArray(DomainResIds.additionalPrimaryDomains))
        return primaryDomainsList
    }

    private fun Resources.loadSecondaryDomains(): MutableList<String> {
        val secondaryDomainsList = getStringArray(DomainResIds.secondaryDomains).toMutableList()
        secondaryDomainsList.addAll(getStringArray(DomainResIds.additionalSecondaryDomains))
        secondaryDomainsList.add("@gmail.com")
        secondaryDomainsList.add("@yahoo.com")
        return secondaryDomainsList
    }
}
