/*
 * Declares the read-only shape of a promo period that the Synolio bridge carries from the
 * platform, and publishes a hand-written description of that shape. PromoPeriod supplies the
 * values. The METADATA getter lists the six properties in the interface's order. It types the two
 * strings as non-nullable kotlin.String, and the three LongModel values and the services object as
 * nested Synolio types whose own METADATA is embedded.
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
 * No API functions and no factory are declared, so the bridge only reads instances built on the
 * Kotlin side; the same direction is repeated inside METADATA, so a change here needs the matching
 * change there.
 */
@SynolioApi(
    direction = TransferDirection.FROM_PLATFORM,
    apiFunctions = [],
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
/**
 * Read-only view of a promo period as exposed across the Synolio bridge; timestamps and quota
 * travel wrapped in LongModel.
 */
interface PromoPeriodModel {
    /**
     * Non-null; PromoPeriod yields an empty string when promo_id is absent from the input.
     */
    val promoID: String

    val actionID: String

    /**
     * Wrapped in LongModel rather than given as a raw Long, so the metadata can describe it as a
     * Synolio type through LongModel.METADATA.
     */
    val periodStartTimeStampModel: LongModel

    val periodFinishTimeStampModel: LongModel

    val quotaModel: LongModel

    val services: CommonSubscriptionServicesModel

    /**
     * METADATA is a getter, so each read constructs a new ApiInterfaceMetadata; the property names
     * in it are plain strings, so renaming a member of the interface does not update them.
     */
    companion object {
        // Describes the properties of this interface for the Synolio bridge
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "PromoPeriodModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods.PromoPeriodModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "promoID",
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
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "periodFinishTimeStampModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "quotaModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "services",
                        ApiParameterType.SynolioType(CommonSubscriptionServicesModel.METADATA, false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "15e72bc1728af968b1541ae3f161223052c1f36a0110b7917b8a4951bcc48341"
            )
    }
}
