package provider

import providers.ImapSource
import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk
import ru.pelraro.util.log.InternalLogger

/**
 * A provider's endpoints read from its parsed config: incoming = its "imap" servers, outgoing = its "smtp" servers
 * (SSL when ssl is set, else TLS when startTls is set, else none). Without a config both lists are null.
 */
open class ProviderInfoBase(
    private val builder: ProviderInfoBuilder?,
    logger: InternalLogger?,
) : ImapSource {

    override val incoming: List<EndpointAutSdk>? get() = builder?.let { endpoints(it, "imap") }

    override val outgoing: List<EndpointAutSdk>? get() = builder?.let { endpoints(it, "smtp") }

    private fun endpoints(config: ProviderInfoBuilder, type: String): List<EndpointAutSdk> =
        config.servers.filter { it.type == type }.map { server ->
            val auth = when {
                server.ssl -> EndpointAutSdk.Auth.SSL
                server.startTls -> EndpointAutSdk.Auth.TLS
                else -> EndpointAutSdk.Auth.NONE
            }
            EndpointAutSdk(server.hostname, server.port, auth)
        }
}
