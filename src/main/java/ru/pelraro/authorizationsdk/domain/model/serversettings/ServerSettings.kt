package ru.pelraro.authorizationsdk.domain.model.serversettings

/** Incoming (IMAP) and outgoing (SMTP) server of a custom mail account; ports are kept as typed. */
data class ServerSettings(
    val incomingHost: String,
    val incomingPort: String,
    val incomingSSLEnabled: Boolean,
    val outgoingHost: String,
    val outgoingPort: String,
    val outgoingSSLEnabled: Boolean,
) {
    companion object {
        /** The usual servers of a domain: imap.<domain> and smtp.<domain> on the standard ports. */
        fun createForDomain(domain: String, isSslEnabled: Boolean): ServerSettings = ServerSettings(
            incomingHost = "imap.$domain",
            incomingPort = if (isSslEnabled) "993" else "143",
            incomingSSLEnabled = isSslEnabled,
            outgoingHost = "smtp.$domain",
            outgoingPort = if (isSslEnabled) "465" else "587",
            outgoingSSLEnabled = isSslEnabled,
        )
    }
}
