package providers

import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk

/** Server settings of one mail provider: its incoming (IMAP) and outgoing (SMTP) endpoints. */
interface ImapSource {
    val incoming: List<EndpointAutSdk>?
    val outgoing: List<EndpointAutSdk>?
}
