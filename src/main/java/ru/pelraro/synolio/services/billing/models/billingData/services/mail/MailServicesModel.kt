/*
 * Declares the mail services contract that goes from the platform outward, along with its
 * descriptor for the API manifest. MailServices supplies the flag from decoded data, and
 * V8MailServicesModel reads it to build a JS object. METADATA describes the same single property
 * by name and type for the manifest side.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.mail

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface MailServicesModel {
    val isLabelsAvailableModel: BooleanModel?

    companion object {
        // A getter rather than a stored value, so each access builds a new ApiInterfaceMetadata.
        // Its property name matches both the interface member and the JS key that
        // V8MailServicesModel sets.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "MailServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.mail.MailServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "isLabelsAvailableModel",
                        ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "a42603b74e6fd4f1a98053afcbfb905254af30bc6f44bdd0682cbaefbac668b3"
            )
    }
}
