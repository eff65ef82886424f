/*
 * Resolves IMAP server settings for a mail domain. A config supplied by the caller is used as it
 * is. Otherwise the repository's configs are searched: an external config for the exact domain
 * comes first, then the configs are tried by source priority and domain pattern. Whichever config
 * is chosen is wrapped in a SerializedProviderInfo that shares the parser and this class's logger.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.providerInfo

import java.util.regex.Pattern
import accountconfig.AccountConfig
import providers.ImapSource
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.SerializedProviderInfo
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository
import ru.pelraro.util.log.InternalLogger

class ProviderInfoUseCase(
    private val providerParser: ProviderParserAuthSdk,
    private val repository: ImapSettingsRepository,
    baseLogger: InternalLogger
) {
    private val logger: InternalLogger = baseLogger.createLogger("ProviderInfoUseCase")
    private val comparator = ProviderInfoComparator()

    // An external config for exactly this domain wins; otherwise the first provider
    // (by source priority) whose domain patterns match is used.
    private fun findProvider(domain: String, providers: List<AccountConfig>): AccountConfig? {
        val externalConfig = providers
            .filter { it.source == ImapSourceAuthSdk.EXTERNAL }
            .find { it.domain == domain }

        if (externalConfig != null) {
            return externalConfig
        }

        // sortedWith is stable, so configs of equal priority keep the repository's order; since
        // matches() is used rather than find(), a domain name pattern must match the whole domain.
        return providers
            .sortedWith(comparator)
            .firstOrNull { providerInfo ->
                providerInfo
                    .providerConfig.domainNames
                    .any { domainName -> Pattern.compile(domainName.pattern).matcher(domain).matches() }
            }
    }

    /**
     * Returns null only when no repository config fits the domain, including when the repository
     * returns null.
     */
    fun getImapSource(domain: String, customProviderInfo: AccountConfig?): ImapSource? {
        if (customProviderInfo != null) {
            return SerializedProviderInfo(
                providerParser = providerParser,
                providerInfo = customProviderInfo.providerInfo,
                providerInf = customProviderInfo.providerConfig,
                baseLogger = logger
            )
        }

        logger.d("get providerInfo for domain $domain")
        // DEBUG is not among the requested source types.
        val sourceTypes = mutableListOf(
            ImapSourceAuthSdk.CONFIG,
            ImapSourceAuthSdk.EXTERNAL,
            ImapSourceAuthSdk.PREDEFINED
        )
        val providers = repository.getProviders(domain, sourceTypes)
        val source = findProvider(domain, providers.orEmpty())
            ?: return null

        logger.d("found provider for domain $domain!")
        return SerializedProviderInfo(
            providerParser = providerParser,
            providerInfo = source.providerInfo,
            providerInf = source.providerConfig,
            baseLogger = logger
        )
    }

    internal class ProviderInfoComparator : Comparator<AccountConfig> {
        private val priorities = mapOf(
            ImapSourceAuthSdk.CONFIG to 0,
            ImapSourceAuthSdk.PREDEFINED to 1,
            ImapSourceAuthSdk.DEBUG to 2,
        )

        /**
         * Sources missing from the map, such as EXTERNAL, count as 0 and tie with CONFIG; for
         * example, CONFIG against PREDEFINED gives 0 - 1 = -1, so CONFIG sorts first.
         */
        override fun compare(o1: AccountConfig, o2: AccountConfig): Int {
            return (priorities[o1.source] ?: 0) - (priorities[o2.source] ?: 0)
        }

    }
}
