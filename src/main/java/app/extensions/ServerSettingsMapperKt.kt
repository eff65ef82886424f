package app.extensions

import serverconfig.ServerConfig
import accountconfig.AccountConfig
import accountconfig.AccountConfigBuilder
import ru.pelraro.authorizationsdk.domain.model.serversettings.ServerSettings
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

fun ServerSettings.toAccountConfig(domain: String): AccountConfig =
    AccountConfigBuilder(false, false, false, false).apply {
        serverConfigs().add(
            ServerConfig(
                "imap",
                incomingHost,
                incomingPort.toIntOrNull() ?: 0,
                incomingSSLEnabled
            )
        )

        serverConfigs().add(
            ServerConfig(
                "smtp",
                outgoingHost,
                outgoingPort.toIntOrNull() ?: 0,
                outgoingSSLEnabled
            )
        )
    }.let {
        // The domain is passed as the login, and the account is marked external custom.
        AccountConfig(
            accountConfigBuilder = it,
            accountType = "custom",
            login = domain,
            source = ImapSourceAuthSdk.EXTERNAL
        )
    }
