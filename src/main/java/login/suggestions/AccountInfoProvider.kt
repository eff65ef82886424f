/*
 * Builds email domain suggestions for a login form and picks device account emails to offer.
 * Non-empty config lists win; otherwise resource arrays, preference flags, the service title and
 * an XML domain list are merged in first-seen order. Both paths drop gmail.com entries unless the
 * config allows the local Gmail domain. Account emails come from AccountManager, filtered by
 * service domain and skipped when the package already sees that account name.
 */
package login.suggestions

import app.config2.DomainSuggestionsConfig

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences

import app.logo.LogoSource

import app.xml.XmlResources

import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.android_utils.xmlparser.XmlParser
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import ru.pelraro.util.log.InternalLogger

internal class AccountInfoProvider(
    context: Context,
    baseLogger: InternalLogger,
    private val accountManager: AccountManager,
    private val resources: Resources,
    private val domainSuggestionsConfig: DomainSuggestionsConfig,
    private val preferences: SharedPreferences,
    private val xmlParser: XmlParser
) {

    private val logger = baseLogger.createLogger("SuggestionsAccountsRepository")
    private val packageName = context.packageName

    /**
     * Entries of the getWidth() array serve as preference keys; a key stays only when its stored
     * boolean is true, and missing keys count as false.
     */
    private fun getEnabledDomains(emailServiceType: LogoSource): List<String> {
        val enableStates = resources.getStringArray(emailServiceType.getWidth())
        return enableStates.filter { preferences.getBoolean(it, false) }
    }

    private fun getLocalSuggestions(emailServiceType: LogoSource): LoginSuggestion {
        val baseOptions = resources.getStringArray(emailServiceType.getHeight())
        val enabledDomains = getEnabledDomains(emailServiceType)
        // A LinkedHashSet keeps base options first and drops repeats, e.g. base [a, b] plus
        // enabled [b, c] gives [a, b, c].
        val suggestions = linkedSetOf<String>().apply {
            (baseOptions + enabledDomains).toCollection(this)
        }
        // The limit grows by every enabled domain, repeats included, so that example yields 5 + 2
        // = 7.
        return LoginSuggestion(DEFAULT_LIMIT + enabledDomains.size, suggestions.toList())
    }

    fun getSuggestions(
        serviceType: LogoSource,
        isVkBindFlow: Boolean,
        isExternalDomainsAvailable: Boolean
    ): LoginSuggestion {
        // The bind flow or unavailable external domains select the bind-support list.
        val configSuggestions = if (isVkBindFlow || !isExternalDomainsAvailable) {
            domainSuggestionsConfig.vkBindSupportDomainSuggestions
        } else {
            domainSuggestionsConfig.commonDomainSuggestions
        }
        if (configSuggestions.isNotEmpty()) {
            logger.d("config suggestions was used!")
            // Config suggestions always get a fixed limit of 5, unlike the local path's
            // DEFAULT_LIMIT sum.
            val limit = 5
            val suggestions =
                if (domainSuggestionsConfig.isLocalGmailDomainAvailable) configSuggestions
                else configSuggestions.filterNot { suggestion -> suggestion.contains("gmail.com") }
            return LoginSuggestion(limit, suggestions)
        }
        logger.d("local suggestions was used!")
        val localOptions = getLocalSuggestions(serviceType)
        // toMutableSet keeps insertion order, so the title and XML domains go after local ones and
        // are ignored if already present.
        val mutableSuggestions = localOptions.suggestions.toMutableSet().apply {
            add(serviceType.getTitle())
            addAll(xmlParser.getListValues(XmlResources.domains, "domain", "name"))
        }
        if (!domainSuggestionsConfig.isLocalGmailDomainAvailable) {
            mutableSuggestions.removeIf { suggestion -> suggestion.contains("gmail.com") }
            return localOptions.copy(suggestions = mutableSuggestions.toList())
        }
        return localOptions.copy(suggestions = mutableSuggestions.toList())
    }

    fun getAccountEmails(serviceType: LogoSource): List<String> {
        // OTHER and MAILRU_DEFAULT accept every account name; other services keep names ending in
        // their title, ignoring case.
        val matcher: (String) -> Boolean =
            if (serviceType == EmailServiceResources.OTHER || serviceType == EmailServiceResources.MAILRU_DEFAULT) {
                ::acceptAll
            } else {
                { serviceType.matchesServiceDomain(it) }
            }

        // Names must also be valid emails and absent from the package's visible accounts; distinct
        // then removes exact, case-sensitive repeats.
        return accountManager.accounts
            .filter { account ->
                matcher(account.name) && account.name.isValidEmail() && !hasAccount(account.name)
            }.asSequence()
            .map { it.name }
            .distinct()
            .toList()
    }

    private fun hasAccount(email: String): Boolean {
        // A null account type asks for accounts of all types visible to this package.
        val accounts = accountManager.getAccountsByTypeForPackage(null, packageName)
        return accounts.any { it.name.equals(email, ignoreCase = true) }
    }

    private fun LogoSource.matchesServiceDomain(name: String) =
        name.endsWith(getTitle(), ignoreCase = true)

    private fun acceptAll(name: String) = true

    companion object {
        private const val DEFAULT_LIMIT = 5
    }
}
