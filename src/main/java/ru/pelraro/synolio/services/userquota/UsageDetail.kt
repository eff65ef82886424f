/*
 * Declares a key/value usage entry read from the platform and describes it with metadata whose
 * property list mirrors its two String members.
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
 * needsFactory is false here, and the companion declares no factory metadata.
 */
@SynolioApi(
  apiFunctions = [],
  direction = TransferDirection.FROM_PLATFORM,
  factoryFunction = FactoryFunction(name = "", parameters = []),
  needsFactory = false,
)
public interface UsageDetail {
  public val key: String
  public val value: String

  public companion object {
    /**
     * This is a getter, so each access builds a new ApiInterfaceMetadata; both properties are
     * recorded as non-nullable String, matching key and value.
     */
    public val METADATA: ApiInterfaceMetadata
      get() = ApiInterfaceMetadata(
        "UsageDetail",
        "ru.pelraro.synolio.services.userquota.UsageDetail",
        TransferDirection.FROM_PLATFORM,
        listOf(
          ApiInterfaceProperty("key", ApiParameterType.Declared("String", "kotlin.String", false), false),
          ApiInterfaceProperty("value", ApiParameterType.Declared("String", "kotlin.String", false), false),
        ),
        emptyList<ApiFunction>(),
        "599619c9391764de0a53964b3ebc86d1435e173572c18ff8edd3a6228bc468ea"
      )
  }
}
