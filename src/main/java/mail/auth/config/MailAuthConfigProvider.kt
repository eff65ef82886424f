/*
 * Builds a MailAuthConfigSnapshot from three config suppliers. Only the login supplier must be
 * given; restore and promo fall back to suppliers that build default configs.
 */
package mail.auth.config

import com.vk.mail.auth.api.config.MailAuthConfigSnapshot
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.api.config.model.MailRestoreConfig
import com.vk.mail.auth.api.config.model.MailWhitePromoConfig

data class MailAuthConfigProvider(
    val loginConfigProvider: () -> MailAuthLoginConfig,
    private val restoreConfig: () -> MailRestoreConfig = { MailRestoreConfig() },
    private val promoConfig: () -> MailWhitePromoConfig = { MailWhitePromoConfig() }
) {
    // Each call invokes all three suppliers again, so every snapshot reflects whatever they return
    // at that moment.
    fun createSnapshot(): MailAuthConfigSnapshot {
        return MailAuthConfigSnapshot(
            login = loginConfigProvider(),
            restore = restoreConfig(),
            promo = promoConfig()
        )
    }
}
