/*
 * Defines the storage the settings processor relies on: provider lookup by domain and source, a
 * saved hash compared with the predefined asset's hash, the asset JSON itself, per-source deletion
 * and bulk saves.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain

import model.ProviderInfoDto
import accountconfig.AccountConfig
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

interface ImapSettingsRepository {

    fun getProviders(
        domain: String,
        sources: List<ImapSourceAuthSdk>,
    ): List<AccountConfig>?

    fun saveHash(hash: Int)

    fun getHash(): Int?

    fun getPredefinedHash(): Int?

    fun getPredefinedProvidersJson(): String?

    fun deleteSource(source: ImapSourceAuthSdk)

    fun saveProviders(infos: List<ProviderInfoDto>)

    fun saveImapSettings(domain: String, providerString: String)
}
