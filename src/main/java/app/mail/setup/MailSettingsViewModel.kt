/*
 * Holds the editable state of a manual mail server form as state flows and fills in server hosts
 * and ports from the email domain, the incoming protocol and the SSL switches. Each setter for a
 * derived field stores the user's value and raises a matching edited flag, and from then on the
 * update helpers skip that field, so a typed value is not overwritten. The helpers run only from
 * the protocol and SSL setters, and each rebuilds from the current flow values.
 */
package app.mail.setup

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.authorizationsdk.domain.model.MailProtocol

class MailSettingsViewModel(
    previousEmail: TextFieldValue,
    previousPassword: String,
) : MailSettings {

    /**
     * Edited flags start false and are only ever set to true, so a field that has been typed into,
     * even with the same value, stays out of automatic updates for the life of this object.
     */
    private var incomingHostEdited: Boolean = false
    private var incomingPortEdited: Boolean = false
    private var smtpHostEdited: Boolean = false
    private var smtpPortEdited: Boolean = false

    override val email: MutableStateFlow<TextFieldValue> = MutableStateFlow(previousEmail)

    fun setEmail(newEmail: TextFieldValue) {
        email.value = newEmail
    }

    override val password: MutableStateFlow<String> = MutableStateFlow(previousPassword)

    override fun setPassword(newPassword: String) {
        password.value = newPassword
    }

    override val imapProtocol: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Rebuilds the incoming host and port because both depend on the protocol, and refreshes the
     * SMTP host from the current email; the SMTP port does not depend on the protocol and is not
     * touched.
     */
    override fun setImapProtocol(isChangeToImapProtocol: Boolean) {
        imapProtocol.value = isChangeToImapProtocol
        updateIncomingHost()
        updateSmtpHost()
        updateIncomingPort()
    }

    /**
     * Built during construction, so imapProtocol and email must be declared above this line; if
     * they were moved below it, buildIncomingHost would read flows that are not yet initialized.
     */
    override val incomingHost: MutableStateFlow<String> = MutableStateFlow(buildIncomingHost())

    override fun setIncomingHost(newHost: String) {
        incomingHost.value = newHost
        incomingHostEdited = true
    }

    /**
     * Starts at the IMAP SSL port to match the defaults of imapProtocol and incomingSslEnabled,
     * which are both true.
     */
    override val incomingPort: MutableStateFlow<String> = MutableStateFlow(MailProtocol.IMAP.defaultSSLPort)

    override fun setIncomingPort(newPort: String) {
        incomingPort.value = newPort
        incomingPortEdited = true

    }

    override val incomingSslEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override fun setIncomingSslEnabled(isChangeToSSLEnabled: Boolean) {
        incomingSslEnabled.value = isChangeToSSLEnabled
        updateIncomingHost()
        updateIncomingPort()
        updateSmtpHost()
    }

    override val smtpHost: MutableStateFlow<String> = MutableStateFlow(buildSmtpHost())

    override fun setSmtpHost(newHost: String) {
        smtpHost.value = newHost
        smtpHostEdited = true
    }

    override val smtpPort: MutableStateFlow<String> = MutableStateFlow(MailProtocol.SMTP.defaultSSLPort)

    override fun setSmtpPort(newPort: String) {
        smtpPort.value = newPort
        smtpPortEdited = true
    }

    override val smtpSslEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override fun setSmtpSslEnabled(isChangeToSSLEnabled: Boolean) {
        smtpSslEnabled.value = isChangeToSSLEnabled
        updateIncomingHost()
        updateSmtpHost()
        updateSmtpPort()
    }

    private fun getEmailDomain(): String = email.value.text.substringAfter(delimiter = "@", missingDelimiterValue = "")

    /** Построить входящий хост */
    private fun buildIncomingHost(): String = if (imapProtocol.value) {
        MailProtocol.IMAP.prefix + getEmailDomain()
    } else {
        MailProtocol.POP3.prefix + getEmailDomain()
    }

    private fun updateIncomingHost() {
        if (incomingHostEdited) return
        incomingHost.value = buildIncomingHost()
    }

    /**
     * Построить порт SMTP сервера
     */
    private fun buildSmtpPort(): String {
        return if (smtpSslEnabled.value) {
            MailProtocol.SMTP.defaultSSLPort
        } else {
            MailProtocol.SMTP.defaultNoSSLPort
        }
    }

    private fun updateSmtpPort() {
        if (smtpPortEdited) return
        smtpPort.value = buildSmtpPort()
    }

    /**
     * Построить входящий порт
     */
    private fun buildIncomingPort() = if (imapProtocol.value) {
        if (incomingSslEnabled.value) {
            MailProtocol.IMAP.defaultSSLPort
        } else {
            MailProtocol.IMAP.defaultNoSSLPort
        }
    } else {
        if (incomingSslEnabled.value) {
            MailProtocol.POP3.defaultSSLPort
        } else {
            MailProtocol.POP3.defaultNoSSLPort
        }
    }

    private fun updateIncomingPort() {
        if (incomingPortEdited) return
        incomingPort.value = buildIncomingPort()
    }

    /**
     * Построить хост SMTP
     */
    private fun buildSmtpHost(): String = MailProtocol.SMTP.prefix + getEmailDomain()

    private fun updateSmtpHost() {
        if (smtpHostEdited) return
        smtpHost.value = buildSmtpHost()
    }

}
