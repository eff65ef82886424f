package accountconfig

import provider.ProviderInfoBuilder
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

/**
 * One stored provider config as DbImapSettingsRepository builds it: the parsed config, the raw provider string it
 * was parsed from, the domain it was saved for (null for predefined entries) and where it came from.
 */
class AccountConfig(
    val providerConfig: ProviderInfoBuilder,
    val providerInfo: String,
    val domain: String?,
    val source: ImapSourceAuthSdk,
)
