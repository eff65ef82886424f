/*
 * Carries the credentials, protocol and server settings that CheckCustomServerUseCase passes to
 * the repository, and validates them locally. validate gathers every failing field instead of
 * stopping at the first, so an empty list means all checks passed.
 */
package customserver.usecase

import android.util.Patterns

import ru.pelraro.authorizationsdk.domain.model.MailProtocol
import ru.pelraro.authorizationsdk.domain.model.serversettings.ServerSettings
import ru.pelraro.authorizationsdk.feature.customserver.domain.model.InvalidFieldName

class CustomServerParams(
    val email: String,
    val password: String,
    val protocol: MailProtocol,
    val serverSettings: ServerSettings,
    val captchaCookie: String? = null,
    val captchaCode: String? = null
) {

    fun validate(isCaptchaCodeRequired: Boolean): List<InvalidFieldName> {
        return mutableListOf<InvalidFieldName>().apply {
            // Email and password share one error code, so a well-formed email with an empty
            // password still yields LOCAL_ERROR_EMAIL_LOGIN.
            if (email.isEmpty() || password.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                add(InvalidFieldName.LOCAL_ERROR_EMAIL_LOGIN)
            }

            // Host and port checks test only for emptiness, not format.
            if (serverSettings.incomingHost.isEmpty()) {
                add(InvalidFieldName.COLLECT_SERVER)
            }

            if (serverSettings.incomingPort.isEmpty()) {
                add(InvalidFieldName.COLLECT_PORT)
            }

            if (serverSettings.outgoingHost.isEmpty()) {
                add(InvalidFieldName.SMTP_SERVER)
            }

            if (serverSettings.outgoingPort.isEmpty()) {
                add(InvalidFieldName.SMTP_PORT)
            }

            // The captcha code counts only when the caller requires it, and null and empty are
            // treated alike.
            if (isCaptchaCodeRequired && captchaCode.isNullOrEmpty()) {
                add(InvalidFieldName.CODE)
            }
        }
    }
}
