package ru.pelraro.synolio.services.billing.models.billingData.paidInfo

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
/**
 * Read by the platform and mirrored into a V8 object whose keys match these property names, so
 * renaming a property changes what scripts see.
 */
interface PaidInfoModel {
    val cloud: PaidInfoCloudModel
    val wasPaidUser: Boolean
    val allTimeStampsModel: Array<LongModel>
    val paidTimeStampsModel: Array<LongModel>
    val trialTimeStampsModel: Array<LongModel>
}
