/*
 * Declares the quota read from the platform: a total byte count string and an optional nested
 * QuotaUsage, described by metadata built on demand.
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
 * The annotation settings match UsageDetail: read from the platform, no API functions and no
 * factory.
 */
@SynolioApi(
  apiFunctions = [],
  direction = TransferDirection.FROM_PLATFORM,
  factoryFunction = FactoryFunction(name = "", parameters = []),
  needsFactory = false,
)
public interface UserQuota {
  public val totalBytes: String
  public val usage: QuotaUsage?

  public companion object {
    // Each access builds a fresh object and also builds QuotaUsage.METADATA for the usage
    // property, marked nullable to match QuotaUsage?, while totalBytes is recorded as a
    // non-nullable String.
    public val METADATA: ApiInterfaceMetadata
      get() = ApiInterfaceMetadata(
        "UserQuota",
        "ru.pelraro.synolio.services.userquota.UserQuota",
        TransferDirection.FROM_PLATFORM,
        listOf(
          ApiInterfaceProperty("totalBytes", ApiParameterType.Declared("String", "kotlin.String", false), false),
          ApiInterfaceProperty("usage", ApiParameterType.SynolioType(QuotaUsage.METADATA, true), false),
        ),
        emptyList<ApiFunction>(),
        "315996f1c60d23cb6e5781620443ead1da8b89b3aa8ed151456953ffdc6c4150"
      )
  }
}
