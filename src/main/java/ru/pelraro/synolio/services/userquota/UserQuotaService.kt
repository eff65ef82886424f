/*
 * Declares the platform service that exposes the current quota and over-quota state and lets
 * callers subscribe to changes of each. Unlike the data types, it sets needsFactory, and its
 * companion supplies factory metadata alongside the interface metadata. The add functions return a
 * nullable String and the matching remove functions take a String id, so subscribing and
 * unsubscribing pair up through that value.
 */
package ru.pelraro.synolio.services.userquota

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata

@SynolioApi(
  apiFunctions = [],
  direction = TransferDirection.FROM_PLATFORM,
  factoryFunction = FactoryFunction(name = "", parameters = []),
  needsFactory = true,
)
public interface UserQuotaService {
  /**
   * Read on demand; it may be null, matching the nullable result recorded for getQuota.
   */
  public val quota: UserQuota?
  public val overQuotaState: OverQuotaState?
  public fun addUserQuotaChangedListener(listener: (UserQuota)->Unit): String?
  public fun removeUserQuotaChangedListener(id: String)
  public fun addOverQuotaStateChangedListener(listener: (OverQuotaState)->Unit): String?
  public fun removeOverQuotaStateChangedListener(id: String)

  public companion object {
    // Describes a factory named ObtainUserQuotaService that takes no parameters and returns a
    // non-nullable instance of this interface, referencing METADATA below.
    public val FACTORY_METADATA: FactoryFunctionMetadata
      get() = FactoryFunctionMetadata(
        "ObtainUserQuotaService",
        ApiParameterType.SynolioType(METADATA, false),
        emptyList(),
        "629809fd1e7a705965ce4767990cee412655513f65a7d251113462536b9c6aa0"
      )

    // The two properties are recorded as getQuota and getOverQuotaState functions with nullable
    // results, so the property list is empty. Each listener parameter is a non-nullable function
    // type that lists the argument type and then Unit, and the remove functions have a null return
    // type.
    public val METADATA: ApiInterfaceMetadata
      get() = ApiInterfaceMetadata(
        "UserQuotaService",
        "ru.pelraro.synolio.services.userquota.UserQuotaService",
        TransferDirection.FROM_PLATFORM,
        emptyList<ApiInterfaceProperty>(),
        listOf(
          ApiFunction("getQuota", ApiParameterType.SynolioType(UserQuota.METADATA, true), emptyList()),
          ApiFunction("getOverQuotaState", ApiParameterType.SynolioType(OverQuotaState.METADATA, true), emptyList()),
          ApiFunction(
            "addUserQuotaChangedListener",
            ApiParameterType.Declared("String", "kotlin.String", true),
            listOf(
              ApiParameterType.Function(
                null,
                listOf(
                  ApiParameterType.SynolioType(UserQuota.METADATA, true),
                  ApiParameterType.Declared("Unit", "kotlin.Unit", false),
                ),
                isNullable = false,
              )
            )
          ),
          ApiFunction(
            "removeUserQuotaChangedListener",
            null,
            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
          ),
          ApiFunction(
            "addOverQuotaStateChangedListener",
            ApiParameterType.Declared("String", "kotlin.String", true),
            listOf(
              ApiParameterType.Function(
                null,
                listOf(
                  ApiParameterType.SynolioType(OverQuotaState.METADATA, true),
                  ApiParameterType.Declared("Unit", "kotlin.Unit", false),
                ),
                isNullable = false,
              )
            )
          ),
          ApiFunction(
            "removeOverQuotaStateChangedListener",
            null,
            listOf(ApiParameterType.Declared("String", "kotlin.String", false))
          ),
        ),
        "2c38a849f933a357e7cb1df0660ff4486954f002c9dbfffcac82781ab2713cd4"
      )
  }
}
