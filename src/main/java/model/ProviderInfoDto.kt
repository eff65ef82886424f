package model

import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

/**
 * One imap provider read from a provider config: its name (the JSON key), where the config came from and the provider's settings
 * as the raw JSON text (ProviderParserAuthSdk builds it; DbImapSettingsRepository stores it as an ImapSettingsRecord).
 */
data class ProviderInfoDto(
    val providerName: String,
    val source: ImapSourceAuthSdk,
    val providerInfo: String,
)
