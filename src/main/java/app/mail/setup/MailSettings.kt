package app.mail.setup

import androidx.compose.ui.text.input.TextFieldValue
import app.auth.email3.EmailStateHolder
import kotlinx.coroutines.flow.StateFlow

/**
 * Editable mail server form. Every value is a StateFlow and changes only through its setter.
 */
interface MailSettings : EmailStateHolder {
    override val email: StateFlow<TextFieldValue>

    /** Пароль от почты */
    val password: StateFlow<String>

    fun setPassword(newPassword: String)

    /** imap или pop3 */
    val imapProtocol: StateFlow<Boolean>

    fun setImapProtocol(isChangeToImapProtocol: Boolean)


    /** Входящий хост */
    val incomingHost: StateFlow<String>

    fun setIncomingHost(newHost: String)

    /** Входящий порт */
    val incomingPort: StateFlow<String>

    fun setIncomingPort(newPort: String)

    /** Включение SSL для входящего подключения */
    val incomingSslEnabled: StateFlow<Boolean>

    fun setIncomingSslEnabled(isChangeToSSLEnabled: Boolean)


    /** Хост SMTP сервера */
    val smtpHost: StateFlow<String>

    fun setSmtpHost(newHost: String)

    /** Порт SMTP сервера */
    val smtpPort: StateFlow<String>

    fun setSmtpPort(newPort: String)

    /** Включение SSL для авторизации по SMTP */
    val smtpSslEnabled: StateFlow<Boolean>

    fun setSmtpSslEnabled(isChangeToSSLEnabled: Boolean)
}
