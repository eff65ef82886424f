/*
 * Declares the read-only billing and time-zone view of a user that the platform hands to the
 * scripting side; UserShort implements it. The @SynolioApi annotation marks it as FROM_PLATFORM
 * with no API functions and no factory. METADATA repeats the same fourteen properties, by name and
 * Kotlin type, as plain data, so the interface and METADATA must be edited together.
 */
package ru.pelraro.synolio.services.billing.models.userShort

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

/**
 * The direction given here matches the one repeated in METADATA; change both together.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface UserShortModel {
    val isAdDisabled: Boolean
    /**
     * In UserShort, isPaid and hasActiveSubscriptions come from different bits, 5 and 0, so the
     * two can disagree.
     */
    val isPaid: Boolean
    val isWasPaidUser: Boolean
    val isDocumentTemplatesForMBAvailable: Boolean
    val isEmailTagsAvailable: Boolean
    val isMicrobusinessUser: Boolean
    val isAIAsisstantAvailable: Boolean
    val canUsePrettyAddress: Boolean
    val hasFamily: Boolean
    /**
     * This name is spelled the same way in UserShort and in the METADATA string, so a rename must
     * touch all three places.
     */
    val hasAnyAdditioanalQuota: Boolean
    val hasActivePromoPeriods: Boolean
    val hasActivePartnerSubscriptions: Boolean
    val hasActiveSubscriptions: Boolean
    /**
     * UserShort returns -1 here when no time zone was sent.
     */
    val timeZoneId: Int

    companion object {
        /**
         * This is a getter, so each read builds a new ApiInterfaceMetadata. Its property list
         * follows the interface's declaration order.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "UserShortModel",
                "ru.pelraro.synolio.services.billing.models.userShort.UserShortModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("isAdDisabled", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isPaid", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isWasPaidUser", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isDocumentTemplatesForMBAvailable", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isEmailTagsAvailable", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isMicrobusinessUser", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("isAIAsisstantAvailable", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("canUsePrettyAddress", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("hasFamily", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("hasAnyAdditioanalQuota", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("hasActivePromoPeriods", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("hasActivePartnerSubscriptions", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("hasActiveSubscriptions", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("timeZoneId", ApiParameterType.Declared("Int", "kotlin.Int", false), false),
                ),
                listOf(),
            )
    }
}
