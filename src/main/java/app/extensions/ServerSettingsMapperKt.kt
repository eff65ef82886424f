/*
 * Converts SDK server settings into an AccountConfig that holds one IMAP and one SMTP
 * ServerConfig, marked as provider "custom" with source EXTERNAL.
 */
package app.extensions

import model.ServerConfig
import accountconfig.AccountConfig
import provider.ProviderInfoBuilder
import ru.pelraro.authorizationsdk.domain.model.serversettings.ServerSettings
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

/**
 * Ports are parsed from strings, and anything that is not an integer, such as "" or "993a",
 * becomes 0 instead of throwing.
 */
fun ServerSettings.toAccountConfig(domain: String): AccountConfig =
    ProviderInfoBuilder(false, false, false, false).apply {
        // No STARTTLS flag or auth mechanism is entered: false and null, as the provider parser reads the same settings back from
        // encodeConfig.
        servers.add(
            ServerConfig(
                "imap",
                incomingHost,
                incomingPort.toIntOrNull() ?: 0,
                incomingSSLEnabled,
                false,
                null
            )
        )

        // Because SMTP is added after IMAP, the servers list keeps incoming first and outgoing
        // second.
        servers.add(
            ServerConfig(
                "smtp",
                outgoingHost,
                outgoingPort.toIntOrNull() ?: 0,
                outgoingSSLEnabled,
                false,
                null
            )
        )
    }.let {
        // The filled ProviderInfoBuilder itself becomes providerConfig, and domain comes from the
        // caller's argument.
        AccountConfig(
            providerConfig = it,
            providerInfo = "custom",
            domain = domain,
            source = ImapSourceAuthSdk.EXTERNAL
        )
    }
