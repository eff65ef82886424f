/*
 * Stores and reads provider IMAP settings through a DAO and manages the provider archive bundled
 * in the app's assets. Saved records keep the raw provider string, and getProviders turns each
 * back into an AccountConfig through mapToDomain, which asks the resolver which parser to use and
 * drops records that fail to parse. The archive is read two ways: getPredefinedHash hashes its
 * bytes, and getPredefinedProvidersJson unzips it into the temp folder and returns the extracted
 * text. getHash and saveHash keep a hash in SharedPreferences, so callers can compare it with
 * getPredefinedHash to tell whether the bundled data changed.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import android.content.SharedPreferences
import android.content.res.AssetManager
import java.io.File
import java.io.IOException
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSettingsRecord
import model.ProviderInfoDto
import accountconfig.AccountConfig
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository
import ru.pelraro.util.log.InternalLogger
import util2.md5
import util2.unzip

internal class DbImapSettingsRepository(
    private val providerParserResolver: ProviderParserResolver,
    private val parser: ProviderParserAuthSdk,
    private val dao: ImapSettingsDao,
    private val tempFolderAbsolutePath: String,
    private val assets: AssetManager,
    private val prefs: SharedPreferences,
    logger: InternalLogger,
) : ImapSettingsRepository {

    companion object;

    private val logger = logger.createLogger("DbImapSettingsRepositoryAuthSdk")

    private fun mapToDomain(item: ImapSettingsRecord): AccountConfig? {
        val resolved = providerParserResolver.resolve(item.providerInfo)
        val providerConfig =
            if (resolved == 201) {
                parser.parseProviderFromServers(item.providerInfo)
            } else {
                parser.parseProvider(item.providerInfo)
            }
        if (providerConfig == null) {
            logger.w("Map to domain returned null. ${item.providerInfo}")
            return null
        }
        // A record without a provider name gets an empty name rather than null.
        providerConfig.setProviderName(item.providerName ?: "")
        return AccountConfig(
            providerConfig,
            item.providerInfo,
            item.domain,
            item.source
        )
    }

    override fun getProviders(domain: String, sources: List<ImapSourceAuthSdk>): List<AccountConfig> {
        // The DAO query takes enum ordinals; the domain argument is not used in this lookup.
        val ordinals = sources.map { it.ordinal }
        return dao.getBySources(ordinals).mapNotNull {
            mapToDomain(it)
        }
    }

    override fun saveImapSettings(domain: String, providerString: String) {
        // Custom settings are saved as EXTERNAL with the fixed name custom and the given domain,
        // whereas saveProviders stores records with a null domain.
        dao.insert(
            ImapSettingsRecord(
                source = ImapSourceAuthSdk.EXTERNAL,
                providerName = "custom",
                domain = domain,
                providerInfo = providerString,
            )
        )
    }

    override fun saveProviders(infos: List<ProviderInfoDto>) {
        val imapSettingsRecords = infos.map {
            ImapSettingsRecord(
                source = it.source,
                domain = null,
                providerName = it.providerName,
                providerInfo = it.providerInfo,
            )
        }
        dao.insertAll(imapSettingsRecords)
    }

    override fun deleteSource(source: ImapSourceAuthSdk) {
        dao.deleteBySource(source.ordinal)
    }

    override fun getPredefinedHash(): Int? {
        val stream = try {
            assets.open("imap_config_auth_sdk.zip")
        } catch (e: IOException) {
            logger.e("Error occured, while reading the file")
            return null
        }
        return try {
            // use closes the stream whether hashing succeeds or throws.
            stream.use { it.md5() }.hashCode()
        } catch (e: IOException) {
            logger.e("Error occured, while reading the file")
            return null
        }
    }

    override fun getPredefinedProvidersJson(): String? {
        // If unzipping fails the error is only logged, and the method still looks for the
        // extracted file below.
        try {
            assets.open("imap_config_auth_sdk.zip").use { stream ->
                stream.unzip(tempFolderAbsolutePath)
            }
        } catch (e: IOException) {
            logger.e("Error while reading asset file", e)
        }
        val file = File(tempFolderAbsolutePath, "imap_config_auth_sdk")
        if (!file.exists()) {
            return null
        }
        val fileContent = file.readText()
        // The extracted file is deleted after reading, so each call unzips again; a blank file
        // yields null.
        file.delete()
        if (fileContent.isBlank()) {
            return null
        }
        return fileContent
    }

    override fun getHash(): Int? {
        // -1 marks no saved hash, so a saved hash equal to -1 also reads back as null.
        val hash = prefs.getInt("imap_config_auth_sdk_hash_key", -1)
        return if (hash == -1) null else hash
    }

    override fun saveHash(hash: Int) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate getHash sees the new value.
        prefs.edit().putInt("imap_config_auth_sdk_hash_key", hash).apply()
    }

}
