/*
 * Declares the read-only shape of a bonus period and describes that shape at runtime as
 * ApiInterfaceMetadata. METADATA lists the six properties by name and type. The two strings are
 * plain kotlin.String types, while the timestamps, quota and services are typed by embedding
 * LongModel's and CommonSubscriptionServicesModel's own METADATA. The annotation and the metadata
 * both give FROM_PLATFORM as the direction and declare no functions.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.services.CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * With needsFactory false, the factory entry has an empty name and no parameters.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BonusPeriodModel {
    val bonusID: String
    val actionID: String
    val periodStartTimeStampModel: LongModel
    val periodFinishTimeStampModel: LongModel
    val quotaModel: LongModel
    val services: CommonSubscriptionServicesModel

    companion object {
        /**
         * This is a computed getter rather than a stored value, so every access rebuilds the whole
         * list, including the nested LongModel and services metadata.
         */
        val METADATA: ApiInterfaceMetadata
            get() {
                val direction = TransferDirection.FROM_PLATFORM
                // This alias for LongModel's companion supplies the metadata for all three
                // LongModel properties.
                val companion = LongModel
                // The entries use the interface's own property names in declaration order, and
                // each one passes false for both flags.
                val properties = listOf(
                    ApiInterfaceProperty(
                        "bonusID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "actionID",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "periodStartTimeStampModel",
                        ApiParameterType.SynolioType(companion.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "periodFinishTimeStampModel",
                        ApiParameterType.SynolioType(companion.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "quotaModel",
                        ApiParameterType.SynolioType(companion.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "services",
                        ApiParameterType.SynolioType(CommonSubscriptionServicesModel.METADATA, false),
                        false
                    )
                )
                // This is empty, matching apiFunctions = [] in the annotation.
                val functions = emptyList<ApiFunction>()
                // The arguments are the short name, the qualified name, the direction, the
                // properties, the functions, and then a constant string.
                return ApiInterfaceMetadata(
                    "BonusPeriodModel",
                    "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.BonusPeriodModel",
                    direction,
                    properties,
                    functions,
                    "28b835993c768c65f116d9f2bbbcca9ac315bcc12e0bf9054f9e387b1857d758"
                )
            }
    }
}
