/*
 * Declares the platform-side view of one paid/trial pair as two LongModel values and an emptiness
 * flag, with a METADATA description of those three properties. PaidInfoTimeStamp implements it by
 * wrapping its raw Long fields on each read, and V8PaidInfoCloudModel turns each per-store
 * instance of it into a JavaScript object.
 */
package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
interface PaidInfoTimeStampModel {

    val paidModel: LongModel
    val trialModel: LongModel

    /**
     * Listed in METADATA as a declared Boolean property rather than as a function. In
     * PaidInfoTimeStamp it is true only when both stored values are 0.
     */
    val isEmpty: Boolean

    companion object {
        /**
         * This is rebuilt on every read, and both LongModel entries embed LongModel.METADATA.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "PaidInfoTimeStampModel",
                "ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfoTimeStampModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("paidModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("trialModel", ApiParameterType.SynolioType(LongModel.METADATA, false), false),
                    ApiInterfaceProperty("isEmpty", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                ),
                listOf(),
            )
    }
}
