/*
 * Optional config an Activity can expose; requireAuthConfig falls back to a default.
 */
package app.mail.auth2

import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal

interface MailAuthConfigProvider {
    val authConfig: MailAuthConfigSdkInternal?
}
