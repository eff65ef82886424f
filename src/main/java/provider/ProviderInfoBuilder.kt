package provider

import model.DomainName
import model.ServerConfig
import model.TimedValue

/**
 * A parsed mail provider config: its flags, the domain patterns it serves, its mailbox folders and its servers
 * (filled by ProviderParserAuthSdk after construction).
 */
class ProviderInfoBuilder(
    val isForceLogout: Boolean,
    val isForTesting: Boolean,
    val isSoftSwitch: Boolean,
    /** Set by the server-list form (ProviderParserAuthSdk.parseProviderFromServers); only stored, nothing reads it. */
    val isFromServers: Boolean = false,
) {
    val domainNames: MutableList<DomainName> = mutableListOf()
    val timedValues: MutableList<TimedValue> = mutableListOf()
    val servers: MutableList<ServerConfig> = mutableListOf()

    private var providerName: String = ""

    /** Ready for IMAP once an "imap" server is listed. */
    val isImapReady: Boolean get() = servers.any { it.type == "imap" }

    /** Ready for SMTP once an "smtp" server is listed. */
    val isSmtpReady: Boolean get() = servers.any { it.type == "smtp" }

    fun setProviderName(name: String) {
        providerName = name
    }
}
