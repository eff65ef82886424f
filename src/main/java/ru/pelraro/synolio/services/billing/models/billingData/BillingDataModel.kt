/*
 * Declares the billing data model that is passed from the platform to scripts, along with its
 * reflective metadata. METADATA describes the four nested parts by pointing to each nested model's
 * own METADATA, so the description forms a tree. It lists no functions.
 */
package ru.pelraro.synolio.services.billing.models.billingData

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfoModel
import ru.pelraro.synolio.services.billing.models.billingData.services.BillingDataServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.BillingDataSubscriptionsModel
import ru.pelraro.synolio.services.billing.models.billingData.user.BillingDataUserModel

/**
 * Marks the model as moving only from the platform, with no callable functions and no factory. The
 * METADATA below repeats the same FROM_PLATFORM direction and the same empty function list.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataModel {
    val paidInfo: PaidInfoModel
    val services: BillingDataServicesModel
    val user: BillingDataUserModel

    /**
     * The metadata publishes this under the name "subscriptions", even though BillingData reads it
     * from the JSON key "data".
     */
    val subscriptions: BillingDataSubscriptionsModel

    /**
     * The METADATA getter builds a new ApiInterfaceMetadata on every access, and each build also
     * reads the four nested METADATA values. The final string is passed through unchanged.
     */
    companion object {
        /**
         * Each property is listed as a non-nullable Synolio type and refers to the nested model's
         * own metadata, so the nested interfaces must expose METADATA too.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataModel",
                "ru.pelraro.synolio.services.billing.models.billingData.BillingDataModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty("paidInfo", ApiParameterType.SynolioType(PaidInfoModel.METADATA, false), false),
                    ApiInterfaceProperty("services", ApiParameterType.SynolioType(BillingDataServicesModel.METADATA, false), false),
                    ApiInterfaceProperty("user", ApiParameterType.SynolioType(BillingDataUserModel.METADATA, false), false),
                    ApiInterfaceProperty("subscriptions", ApiParameterType.SynolioType(BillingDataSubscriptionsModel.METADATA, false), false),
                ),
                emptyList<ApiFunction>(),
                "b0c76c3ce2f796347c9d9f1a3605e24aa22f9854231f37d6d9b83d1d15b0380d"
            )
    }
}
