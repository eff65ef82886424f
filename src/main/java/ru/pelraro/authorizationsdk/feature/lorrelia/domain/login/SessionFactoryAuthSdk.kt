/*
 * Builds JavaMail sessions from one credential set, with one enum constant per protocol.
 * createSession takes the constant's endpoint, builds Properties keyed by the protocol name from
 * getProtocol, and hands them to Session.getInstance. The shared buildProperties sets port,
 * security mode, buffer size, peek and auth mechanism, and SMTP adds host, auth and quitwait on
 * top. The companion initializer also sets a process-wide MIME filename decoding property.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login

import java.util.Properties
import javax.mail.Session
import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk

enum class SessionFactoryAuthSdk {
    IMAP {
        override fun selectEndpoint(credentials: ImapCredentialsAuthSdk): EndpointAutSdk {
            return credentials.imapEndpoint
        }

        override fun getProtocol(params: ImapCredentialsAuthSdk): String {
            // Only an SSL endpoint uses "imaps"; TLS and no auth map to plain "imap", so
            // STARTTLS settings land under the imap keys.
            return if (params.imapEndpoint.auth == EndpointAutSdk.Auth.SSL) "imaps" else "imap"
        }
    },
    SMTP {
        override fun buildProperties(credentials: ImapCredentialsAuthSdk, endpoint: EndpointAutSdk): Properties {
            val properties = super.buildProperties(credentials, endpoint)
            val protocol = getProtocol(credentials)
            // Host is set only in the SMTP branch; IMAP properties carry no host entry.
            properties.setProperty("mail.$protocol.host", selectEndpoint(credentials).host)
            properties.setProperty("mail.$protocol.auth", "true")
            // With quitwait false, the transport closes without waiting for the server's reply to
            // QUIT.
            properties.setProperty("mail.$protocol.quitwait", "false")
            return properties
        }

        override fun selectEndpoint(credentials: ImapCredentialsAuthSdk): EndpointAutSdk {
            return credentials.smtpEndpoint
        }

        override fun getProtocol(params: ImapCredentialsAuthSdk): String {
            return "smtp"
        }
    };

    fun createSession(credentials: ImapCredentialsAuthSdk): Session {
        val properties: Properties = buildProperties(credentials, selectEndpoint(credentials))
        val session: Session = Session.getInstance(properties)
        return session
    }

    protected abstract fun selectEndpoint(credentials: ImapCredentialsAuthSdk): EndpointAutSdk
    abstract fun getProtocol(params: ImapCredentialsAuthSdk): String
    protected open fun buildProperties(
        credentials: ImapCredentialsAuthSdk,
        endpoint: EndpointAutSdk
    ): Properties {
        val properties = Properties()
        val protocol = getProtocol(credentials)
        // Port comes from selectEndpoint, while security mode and mechanism come from the endpoint
        // argument; createSession passes the same endpoint for both.
        properties.setProperty("mail.$protocol.port", selectEndpoint(credentials).port.toString())
        // For example, an SMTP endpoint with TLS yields mail.smtp.starttls.enable=true, and an
        // IMAP endpoint with SSL yields mail.imaps.ssl.enable=true.
        when (endpoint.auth) {
            EndpointAutSdk.Auth.SSL -> properties.put("mail.$protocol.ssl.enable", "true")
            EndpointAutSdk.Auth.TLS -> properties.put("mail.$protocol.starttls.enable", "true")
            EndpointAutSdk.Auth.NONE -> properties.put("mail.$protocol.ssl.enable", "false")
        }
        properties.put("mail.$protocol.appendbuffersize", "4096")
        properties.put("mail.$protocol.peek", "true")
        // The mechanism enum constant's name is used verbatim as the auth mechanisms value.
        properties.put("mail.$protocol.auth.mechanisms", endpoint.mechanism.name)
        return properties
    }

    companion object {
        init {
            System.setProperty("mail.mime.decodefilename", "true")
        }
    }
}
