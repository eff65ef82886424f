/*
 * Converts provider server settings between JSON and the provider model. encodeConfig turns
 * user-entered settings for one domain into a single JSON settings entry, and parseSources splits
 * a JSON object of such entries into one DTO per top-level key. parseProvider decodes a full entry
 * and parseProviderFromServers a bare servers block into a ProviderInfoBuilder. Both decoders
 * share mapServer for IMAP and SMTP server parameters and return null when decoding throws
 * IllegalArgumentException.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data

import auth.config2.ImapConfig

import util2.escapeDots

import lorrelia.serializable.LorreLiaProtocolsSerializable
import lorrelia.serializable.LorreLiaServerParamsSerializable
import lorrelia.serializable.LorreLiaServerSettingsSerializable

import model.DomainName
import model.ProviderInfoDto
import model.ServerConfig
import model.TimedValue

import provider.ProviderInfoBuilder

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import org.json.JSONObject

import ru.pelraro.authorizationsdk.domain.model.serversettings.ServerSettings
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk
import ru.pelraro.util.log.InternalLogger

class ProviderParserAuthSdk(
    private val providerParserResolver: ProviderParserResolver,
    private val config: ImapConfig,
    private val jsonParser: Json,
    baseLogger: InternalLogger,
) {
    private val logger = baseLogger.createLogger("ProviderParserAuthSdk")
    /**
     * Missing ssl or startTls flags become false; type is the protocol tag supplied by the caller.
     */
    private fun mapServer(server: LorreLiaServerParamsSerializable, type: String) =
        ServerConfig(
            type,
            server.hostname,
            server.port,
            server.ssl ?: false,
            server.startTls ?: false,
            server.authMechanism,
        )

    /**
     * Builds an entry whose only domain match is the dot-escaped domain, with one incoming and one
     * outgoing server; a port that doesn't parse becomes 0, so "993" stays 993 but "" or "abc"
     * gives 0.
     */
    fun encodeConfig(domain: String, settings: ServerSettings): String {
        // A blank domain yields an empty string instead of JSON.
        if (domain.isBlank()) {
            return ""
        }
        return jsonParser.encodeToString(
            LorreLiaServerSettingsSerializable.serializer(), LorreLiaServerSettingsSerializable(
                listOf(domain.escapeDots()),
                LorreLiaProtocolsSerializable(
                    listOf(
                        LorreLiaServerParamsSerializable(
                            settings.incomingHost,
                            settings.incomingPort.toIntOrNull() ?: 0,
                            settings.incomingSSLEnabled
                        )
                    ),
                    listOf(
                        LorreLiaServerParamsSerializable(
                            settings.outgoingHost,
                            settings.outgoingPort.toIntOrNull() ?: 0,
                            settings.outgoingSSLEnabled
                        )
                    )
                )
            )
        )
    }
    /**
     * Each top-level key becomes a DTO holding the key, the given source and the key's value as
     * text; malformed JSON throws from the JSONObject constructor rather than producing an empty
     * list.
     */
    fun parseSources(jsonConfig: String, source: ImapSourceAuthSdk): MutableList<ProviderInfoDto> {
        return mutableListOf<ProviderInfoDto>().also { list ->
            val jsonObject = JSONObject(jsonConfig)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val nextKey = keys.next()
                val providerInfo = jsonObject.getString(nextKey)
                val dto =
                    ProviderInfoDto(
                        nextKey,
                        source,
                        providerInfo
                    )
                list.add(dto)
            }
        }
    }

    fun parseProvider(providerInfoRaw: String): ProviderInfoBuilder? {
        return try {
            // kotlinx SerializationException extends IllegalArgumentException, so decoding
            // failures reach the catch below and the method returns null.
            val providerInfo = jsonParser.decodeFromString<LorreLiaServerSettingsSerializable>(providerInfoRaw)
            ProviderInfoBuilder(
                providerInfo.isForceLogout,
                providerInfo.isForTesting,
                providerInfo.isSoftSwitch,
            ).apply {
                domainNames.addAll(providerInfo.domainMatch.map { DomainName(it) })
                // One TimedValue per special folder pairs the provider's mailbox name, which is
                // null when mailboxes is absent, with the configured folder id.
                timedValues.addAll(
                    listOf(
                        TimedValue(providerInfo.mailboxes?.drafts, config.folderIdDrafts),
                        TimedValue(providerInfo.mailboxes?.spam, config.folderIdSpam),
                        TimedValue(providerInfo.mailboxes?.sent, config.folderIdSent),
                        TimedValue(providerInfo.mailboxes?.trash, config.folderIdTrash),
                        TimedValue(providerInfo.mailboxes?.allMails, config.folderIdAllMails),
                    )
                )
                // IMAP servers are added before SMTP servers, each tagged with its protocol name.
                servers.addAll(providerInfo.servers.imap.map { mapServer(it, "imap") } + providerInfo.servers.smtp.map { mapServer(it, "smtp") })
            }
        } catch (e: IllegalArgumentException) {
            logger.e("parseProvider fail = $e")
            null
        }
    }

    /**
     * Decodes only a servers block, so the builder gets fixed flags and no domain names or folder
     * values.
     */
    fun parseProviderFromServers(serversStr: String): ProviderInfoBuilder? {
        return try {
            val servers = jsonParser.decodeFromString<LorreLiaProtocolsSerializable>(serversStr)
            ProviderInfoBuilder(
                false,
                false,
                true,
                true
            ).apply {
                // The builder is kept only if it reports both IMAP and SMTP as ready; otherwise
                // the method returns null, even when decoding succeeded.
                this.servers.addAll(servers.imap.map { mapServer(it, "imap") } + servers.smtp.map { mapServer(it, "smtp") })
            }.takeIf { it.isImapReady && it.isSmtpReady }
        } catch (e: IllegalArgumentException) {
            logger.e("parseProviderFromServers fail = $e")
            null
        }
    }
}
