/*
 * Declares the usage figures the platform sends to a miniapp, plus a METADATA descriptor that
 * mirrors the declaration for the manifest.
 */
package ru.pelraro.synolio.services.userquota

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * Same data-only setup as OverQuotaState: no API functions and no factory, sent from the platform.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false
)
interface QuotaUsage {
    /** total bytes usage for a service */
    val totalBytes: String

    /**
     * Null is allowed here, unlike totalBytes; in METADATA the array is marked nullable (true)
     * while its UsageDetail elements are marked non-null (false).
     */
    val detailed: Array<UsageDetail>?

    companion object {
        // Built afresh on each access; detailed is described as a parameterized Array type whose
        // element type embeds UsageDetail.METADATA, so reading this also builds that descriptor.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "QuotaUsage",
                "ru.pelraro.synolio.services.userquota.QuotaUsage",
                TransferDirection.FROM_PLATFORM,
                listOf(
                    ApiInterfaceProperty(
                        "totalBytes",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        false
                    ),
                    ApiInterfaceProperty(
                        "detailed",
                        ApiParameterType.Parameterized(
                            "Array",
                            "kotlin.Array",
                            true,
                            listOf(ApiParameterType.SynolioType(UsageDetail.METADATA, false))
                        ),
                        false
                    )
                ),
                emptyList<ApiFunction>(),
                "cdd9a379f0f8aba95246943ee6c4660205a53e0e4df99dd97e1409c389e0f38a"
            )
    }
}
