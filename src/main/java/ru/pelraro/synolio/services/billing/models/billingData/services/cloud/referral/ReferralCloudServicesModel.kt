/*
 * Declares the read-only contract for a referral cloud service's quota, carried from the platform
 * toward scripts, and a companion that describes that contract as ApiInterfaceMetadata. The
 * annotation marks the interface as platform-to-script, with no API functions and no factory, so
 * values only flow outward through implementing classes such as the serializable data holder and
 * its V8 wrapper.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
)
public interface ReferralCloudServicesModel {
    /**
     * Nullable: implementers return null when no quota exists, and the metadata lists this as the
     * interface's single property.
     */
    public val quotaModel: LongModel?

    public companion object {
        // Built on every access; describes this interface for the script bridge
        public val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "ReferralCloudServicesModel",
                "ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral.ReferralCloudServicesModel",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "quotaModel",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        false,
                    ),
                ),
                emptyList<ApiFunction>(),
                "bdc511c318d080a31d213e9179cd876ae418ca357d7839fec69b015636b7e8e5",
            )
    }
}
