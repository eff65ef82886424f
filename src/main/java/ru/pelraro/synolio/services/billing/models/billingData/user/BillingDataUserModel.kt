/*
 * Declares the read-only user flag implemented by both the serializable BillingDataUser and the V8
 * wrapper, and describes it to the platform bridge. The annotation marks the data as moving from
 * the platform, with no API functions and no factory needed. METADATA mirrors that: one
 * non-nullable Boolean property named exists and an empty function list.
 */
package ru.pelraro.synolio.services.billing.models.billingData.user

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface BillingDataUserModel {
    /**
     * Keep in step with the single property listed in METADATA and the key the V8 wrapper adds; a
     * rename must change all three.
     */
    val exists: Boolean

    companion object {
        // Describes this interface for the platform bridge; rebuilt on every access.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingDataUserModel",
                "ru.pelraro.synolio.services.billing.models.billingData.user.BillingDataUserModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "exists",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "8095556e00f934c61f43d92960a79bf8ef59118eaf698a96a6626ad59679adeb"
            )
    }
}
