/*
 * Pairs a provider builder with the raw provider string it came from; serialize hands back that
 * exact string rather than re-encoding the provider, so the output matches the stored input.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data

import provider.ProviderInfoBase
import provider.ProviderInfoBuilder

import ru.pelraro.authorizationsdk.feature.lorrelia.domain.LorreLiaSerializable
import ru.pelraro.util.log.InternalLogger

internal class SerializedProviderInfo(
    private val providerParser: ProviderParserAuthSdk,
    private val providerInfo: String,
    providerInf: ProviderInfoBuilder?,
    baseLogger: InternalLogger? = null,
) : ProviderInfoBase(providerInf, baseLogger), LorreLiaSerializable {

    override fun serialize(): String {
        return providerInfo
    }
}
