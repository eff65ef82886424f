/*
 * Declares the single web property that the platform side provides, together with a METADATA
 * description of that interface.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * The annotation marks the interface as flowing from the platform with no API functions and no
 * factory, which matches the direction and empty function list in METADATA.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface UnlockedModel {
    val web: String

    companion object {
        /**
         * This is a getter, so every read builds a new ApiInterfaceMetadata; it lists web as a
         * property declared as kotlin.String, and the final string is passed as it stands.
         */
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "UnlockedModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.UnlockedModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "web",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "040c6dd974801627be1dbc9cde7f7d6290905c56f2238a89568a945c52d8f3cc"
            )
    }
}
