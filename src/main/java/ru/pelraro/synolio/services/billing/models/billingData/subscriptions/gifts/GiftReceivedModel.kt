/*
 * Declares the read-only shape of a received gift as a Synolio API type sent from the platform
 * side, and describes that shape at runtime through METADATA. GiftReceived implements the
 * interface. The metadata lists the six properties and the one function by name and type, nesting
 * the metadata of LongModel, BooleanModel and GiftibleProductModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * No factory is needed, so the factory function is left with an empty name and no parameters.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
interface GiftReceivedModel {
    val giftID: String
    val createDateInTimeStampModel: LongModel
    val startTimeStampModel: LongModel
    val finishTimeStampModel: LongModel
    val platform: String
    fun isReceivedModel(): BooleanModel?
    val giftibleProduct: GiftibleProductModel

    companion object {
        /**
         * Being a getter, every access builds a new ApiInterfaceMetadata. The member names are
         * plain strings, so a renamed or added member above needs a matching edit here. Only
         * isReceivedModel has true in its type, in line with its nullable return.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "GiftReceivedModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftReceivedModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("giftID", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("createDateInTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("startTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("finishTimeStampModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("platform", ApiParameterType.Declared("String", "kotlin.String", false), false),
                    ApiInterfaceProperty("giftibleProduct", ApiParameterType.SynolioType(GiftibleProductModel.METADATA, false), false),
                ),
                listOf(
                    ApiFunction("isReceivedModel", ApiParameterType.SynolioType(BooleanModel.METADATA, true), emptyList()),
                ),
            )
    }
}
