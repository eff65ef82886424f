/*
 * Pairs an auth flow type with a configuration snapshot as one value.
 */
package mailauth.flow

import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.api.config.MailAuthConfigSnapshot

data class MailAuthParams(
    val flowType: MailAuthFlowType,
    val config: MailAuthConfigSnapshot
)
