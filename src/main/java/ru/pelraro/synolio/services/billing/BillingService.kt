/*
 * Defines the billing API exposed to the JS runtime as a flat set of calls: synchronous queries
 * that take an accessSource string and return primitives or model wrappers, plus add/remove
 * listener pairs for each observable value. The companion supplies the manifest descriptions.
 * METADATA lists all 24 functions with their parameter and return types, and FACTORY_METADATA
 * describes the ObtainBillingService factory that yields this interface.
 * PlatformBillingServiceFactory adds both descriptions to the manifest container and registers
 * that factory name with the V8 engine, so the names and signatures here and there have to stay in
 * step.
 */
package ru.pelraro.synolio.services.billing

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiFunction
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.services.billing.models.billingData.BillingDataModel
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponseModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.userShort.UserShortModel

/**
 * The annotation's direction matches the TransferDirection.FROM_PLATFORM in METADATA, and
 * needsFactory pairs with FACTORY_METADATA below. Its apiFunctions list and factory name are left
 * empty, so the function and factory descriptions in this file come from the companion.
 */
@SynolioApi(
    apiFunctions = [],
    direction = TransferDirection.FROM_PLATFORM,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = true
)
/**
 * Values cross the boundary as model types rather than Long, List or Flow: LongModel,
 * BooleanModel, ArrayOfStringsModel and the user, billing and freemium models. METADATA refers to
 * each model through that model's own METADATA, while plain String and Boolean appear as Declared
 * types.
 */
interface BillingService {
    /**
     * Returns nothing to the caller; METADATA describes it with a null return type and three
     * non-null String parameters.
     */
    fun requestFreemium(accessSource: String, productId: String, action: String)
    fun didSuccessPurchase(accessSource: String)
    /**
     * isAdsDisabled, isPaid and isTrialAvailable, like isUserInFamily below, take only
     * accessSource and return a non-null Boolean, described as Declared kotlin.Boolean with false.
     */
    fun isAdsDisabled(accessSource: String): Boolean
    fun isPaid(accessSource: String): Boolean
    fun isTrialAvailable(accessSource: String): Boolean
    /**
     * wasPaidUser, didHaveTrial and didHaveSubscription share one shape: a nullable LongModel
     * period, a Boolean isPeriodLimit and accessSource, returning a nullable LongModel. METADATA
     * marks the first parameter and the result with true and the Boolean with false.
     */
    fun wasPaidUser(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel?
    fun didHaveTrial(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel?
    fun didHaveSubscription(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel?
    fun isUserInFamily(accessSource: String): Boolean
    /**
     * Unlike the other model-returning calls, this result is non-null, and METADATA records
     * ArrayOfStringsModel with false to match. The listener for the same value receives a nullable
     * ArrayOfStringsModel.
     */
    fun activeSubscriptionsIds(accessSource: String): ArrayOfStringsModel

    /**
     * cachedUserShort and cachedBillingData return a model or null; METADATA gives both a nullable
     * SynolioType result and a single String parameter.
     */
    fun cachedUserShort(accessSource: String): UserShortModel?
    fun cachedBillingData(accessSource: String): BillingDataModel?
    
    fun addFreemiumResponseListener(listener: (BillingFreemiumResponseModel?) -> Unit): String?
    fun removeFreemiumResponseListener(id: String)

    /**
     * Each add returns a String id that the matching remove takes. Here and in the next three
     * pairs, the callback's value is nullable, so a listener can receive null. When add itself
     * returns null, there is no id to remove later.
     */
    fun addPaidStateListener(listener: (BooleanModel?) -> Unit): String?
    fun removePaidStateListener(id: String)

    /**
     * User snapshots arrive as a nullable UserShortModel, the same type cachedUserShort returns.
     */
    fun addUserShortListener(listener: (UserShortModel?) -> Unit): String?
    fun removeUserShortListener(id: String)

    /**
     * Typed with the same nullable BillingDataModel that cachedBillingData returns.
     */
    fun addBillingDataListener(listener: (BillingDataModel?) -> Unit): String?
    fun removeBillingDataListener(id: String)

    /**
     * Delivers the same ArrayOfStringsModel as activeSubscriptionsIds, but nullable here.
     */
    fun addActiveSubscriptionsIdsListener(listener: (ArrayOfStringsModel?) -> Unit): String?
    fun removeActiveSubscriptionsIdsListener(id: String)
    /**
     * The only pair with non-null types: the id is String and the callback takes a plain Boolean.
     * METADATA records both as Declared types with false rather than using BooleanModel.
     */
    fun addIsUserInFamilyListener(listener: (Boolean) -> Unit): String
    fun removeIsUserInFamilyListener(id: String)

    // Manifest descriptions of this API, rebuilt on every access
    companion object {
        // Calls the METADATA getter, so each read also builds a fresh interface description. The
        // name is the same string as PlatformBillingServiceFactory.FACTORY_FUNCTION_NAME, the
        // empty list matches ObtainBillingService taking no arguments, and the final hex string is
        // passed through as given.
        val FACTORY_METADATA: FactoryFunctionMetadata
            get() = FactoryFunctionMetadata(
                "ObtainBillingService",
                ApiParameterType.SynolioType(METADATA, false),
                emptyList(),
                "2e4cc147ef539b718eee4d832a50bc501942a86d79a869a693d2e4383bbcffd1"
            )

        // Lists the functions in an order unrelated to the declarations above, each as
        // ApiFunction(name, return type or null for Unit, parameter types). A listener parameter
        // is an ApiParameterType.Function whose list holds the callback's argument type followed
        // by Unit as its result. In every Declared and SynolioType entry, the trailing Boolean
        // lines up with the Kotlin nullability: addPaidStateListener returns String? and is marked
        // true, while addIsUserInFamilyListener returns String and is marked false. Nothing here
        // is derived from the interface, so a changed signature needs its entry edited to match.
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "BillingService",
                "ru.pelraro.synolio.services.billing.BillingService",
                TransferDirection.FROM_PLATFORM,
                emptyList<ApiInterfaceProperty>(),
                listOf(
                    ApiFunction(
                        "addPaidStateListener",
                        ApiParameterType.Declared("String", "kotlin.String", true),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(BooleanModel.METADATA, true),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removePaidStateListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "addUserShortListener",
                        ApiParameterType.Declared("String", "kotlin.String", true),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(UserShortModel.METADATA, true),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removeUserShortListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "addBillingDataListener",
                        ApiParameterType.Declared("String", "kotlin.String", true),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(BillingDataModel.METADATA, true),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removeBillingDataListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "addActiveSubscriptionsIdsListener",
                        ApiParameterType.Declared("String", "kotlin.String", true),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(ArrayOfStringsModel.METADATA, true),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removeActiveSubscriptionsIdsListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "addIsUserInFamilyListener",
                        ApiParameterType.Declared("String", "kotlin.String", false),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removeIsUserInFamilyListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "addFreemiumResponseListener",
                        ApiParameterType.Declared("String", "kotlin.String", true),
                        listOf(
                            ApiParameterType.Function(
                                null,
                                listOf(
                                    ApiParameterType.SynolioType(BillingFreemiumResponseModel.METADATA, true),
                                    ApiParameterType.Declared("Unit", "kotlin.Unit", false)
                                ),
                                null,
                                false
                            )
                        )
                    ),
                    ApiFunction(
                        "removeFreemiumResponseListener",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "isPaid",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "isTrialAvailable",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "isAdsDisabled",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "didHaveSubscription",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        listOf(
                            ApiParameterType.SynolioType(LongModel.METADATA, true),
                            ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "didHaveTrial",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        listOf(
                            ApiParameterType.SynolioType(LongModel.METADATA, true),
                            ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "wasPaidUser",
                        ApiParameterType.SynolioType(LongModel.METADATA, true),
                        listOf(
                            ApiParameterType.SynolioType(LongModel.METADATA, true),
                            ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    ),
                    ApiFunction(
                        "didSuccessPurchase",
                        null,
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "cachedBillingData",
                        ApiParameterType.SynolioType(BillingDataModel.METADATA, true),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "cachedUserShort",
                        ApiParameterType.SynolioType(UserShortModel.METADATA, true),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "activeSubscriptionsIds",
                        ApiParameterType.SynolioType(ArrayOfStringsModel.METADATA, false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "isUserInFamily",
                        ApiParameterType.Declared("Boolean", "kotlin.Boolean", false),
                        listOf(ApiParameterType.Declared("String", "kotlin.String", false))
                    ),
                    ApiFunction(
                        "requestFreemium",
                        null,
                        listOf(
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false),
                            ApiParameterType.Declared("String", "kotlin.String", false)
                        )
                    )
                ),
                "aabc1e2af0645735f3dff8a0694ad3027e84fe1501aeb6d53e8b77171ac3de92"
            )
    }
}
