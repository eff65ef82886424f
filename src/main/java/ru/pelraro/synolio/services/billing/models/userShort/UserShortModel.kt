package ru.pelraro.synolio.services.billing.models.userShort

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

/**
 * Marked as transferred from the platform side. No API functions or factory are generated, so
 * implementations are supplied directly.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface UserShortModel {
    val isAdDisabled: Boolean
    val isPaid: Boolean
    val isWasPaidUser: Boolean
    val isDocumentTemplatesForMBAvailable: Boolean
    val isEmailTagsAvailable: Boolean
    val isMicrobusinessUser: Boolean
    val isAIAsisstantAvailable: Boolean
    val canUsePrettyAddress: Boolean
    val hasFamily: Boolean
    val hasAnyAdditioanalQuota: Boolean
    val hasActivePromoPeriods: Boolean
    val hasActivePartnerSubscriptions: Boolean
    val hasActiveSubscriptions: Boolean
    /**
     * Implementations in this package return -1 when no timezone is known.
     */
    val timeZoneId: Int
}
