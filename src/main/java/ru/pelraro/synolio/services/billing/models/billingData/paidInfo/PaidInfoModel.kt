/*
 * Declares the read-only shape of paid-status data that comes from the platform side, plus a
 * METADATA description listing each property with its type. The cloud entry embeds
 * PaidInfoCloudModel.METADATA and each array entry embeds LongModel.METADATA, so the description
 * nests the descriptions of the types it holds. V8PaidInfoModel reads these same properties to
 * build its JavaScript copy.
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
interface PaidInfoModel {
    val cloud: PaidInfoCloudModel
    val wasPaidUser: Boolean
    val allTimeStampsModel: Array<LongModel>
    val paidTimeStampsModel: Array<LongModel>
    val trialTimeStampsModel: Array<LongModel>

    companion object {
        // The getter builds a new ApiInterfaceMetadata on every access rather than caching one, so
        // each read also rebuilds the nested PaidInfoCloudModel and LongModel metadata. The
        // property entries follow the declaration order of the interface, and the three arrays are
        // described as kotlin.Array parameterized by LongModel.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "PaidInfoModel",
                "ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfoModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("cloud", ApiParameterType.SynolioType(PaidInfoCloudModel.METADATA, false), false),
                    ApiInterfaceProperty("wasPaidUser", ApiParameterType.Declared("Boolean", "kotlin.Boolean", false), false),
                    ApiInterfaceProperty("allTimeStampsModel", ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))), false),
                    ApiInterfaceProperty("paidTimeStampsModel", ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))), false),
                    ApiInterfaceProperty("trialTimeStampsModel", ApiParameterType.Parameterized("Array", "kotlin.Array", false, listOf(ApiParameterType.SynolioType(LongModel.METADATA, false))), false),
                ),
                listOf(),
            )
    }
}
