/*
 * Identifies which service method was called and from which caller, as a string name plus a string
 * accessSource. Every variant is nested in the sealed class body, because the constructor is
 * private, so a `when` over InterfaceMethod can be exhaustive. Callable methods are classes that
 * take a per-call accessSource. Flow streams are data objects with the fixed source
 * "noSourceForFlow". CacheService and Workers are plain namespace objects, not variants. Their
 * nested classes each carry one fixed name literal.
 */
package ru.pelraro.synolio.services.billing.models

/**
 * объект для идентификации вызываемого метода и источника вызова
 */
sealed class InterfaceMethod private constructor(
    val name: String,

    val accessSource: String
) {
    // region BillingDate
    class WasPaidUser(accessSource: String) : InterfaceMethod("WasPaidUserMethod", accessSource)

    /**
     * The class name starts lowercase, but the name string is "IsAdsDisabledMethod". Code keyed on
     * name sees the string, not the class name.
     */
    class isAdsDisabled(accessSource: String) : InterfaceMethod("IsAdsDisabledMethod", accessSource)

    /**
     * The name string here is "isPaidMethod", starting lowercase, so it differs in case from the
     * other names in this region.
     */
    class IsPaid(accessSource: String) : InterfaceMethod("isPaidMethod", accessSource)

    class GetSubscriptions(accessSource: String) : InterfaceMethod("GetSubscriptionsMethod", accessSource)

    class DidSuccessPurchase(accessSource: String) : InterfaceMethod("DidSuccessPurchaseMethod", accessSource)

    class IsTrialAvailable(accessSource: String) : InterfaceMethod("IsTrialAvailableMethod", accessSource)

    class DidHaveSubscription(accessSource: String) : InterfaceMethod("DidHaveSubscriptionMethod", accessSource)

    class DidHaveTrial(accessSource: String) : InterfaceMethod("DidHaveTrialMethod", accessSource)

    class IsUserInFamily(accessSource: String) : InterfaceMethod("IsUserInFamilyMethod", accessSource)

    /**
     * A data object has a single shared instance and a generated toString of "IsUserInFamilyFlow".
     * No accessSource can be passed, so it is always "noSourceForFlow".
     */
    data object IsUserInFamilyFlow : InterfaceMethod("IsUserInFamilyFlow", "noSourceForFlow")

    /**
     * Plain classes like this use reference equality, so CachedBillingData("a") never equals a
     * second CachedBillingData("a").
     */
    class CachedBillingData(accessSource: String) : InterfaceMethod("CachedBillingDataMethod", accessSource)

    data object IsBillingDataUpdatedFlow : InterfaceMethod("IsBillingDataUpdatedFlow", "noSourceForFlow")

    data object IsPaidFlow : InterfaceMethod("IsPaidFlow", "noSourceForFlow")

    data object UserFlow : InterfaceMethod("UserFlow", "noSourceForFlow")

    data object BillingDataFlow : InterfaceMethod("BillingDataFlow", "noSourceForFlow")

    /**
     * This is the only top-level variant with a default accessSource. Calling DidChangeAccount()
     * yields the source "noAccessForDidChangeAccount".
     */
    class DidChangeAccount(accessSource: String = "noAccessForDidChangeAccount") :
        InterfaceMethod("DidChangeAccountMethod", accessSource)

    class ClearCaches(accessSource: String) : InterfaceMethod("ClearCachesMethod", accessSource)

    class ActiveSubscriptionsIds(accessSource: String) : InterfaceMethod("ActiveSubscriptionsIdsMethod", accessSource)

    /**
     * This is the flow counterpart of ActiveSubscriptionsIds and shares the fixed
     * "noSourceForFlow" source.
     */
    data object ActiveSubscriptionsIdsFlow : InterfaceMethod("ActiveSubscriptionsIdsFlow", "noSourceForFlow")
    // endregion

    // networlBilling
    class RequestFreemium(accessSource: String) : InterfaceMethod("RequestFreemium", accessSource)
    /**
     * This is a singleton like the other flow entries, with accessSource fixed to
     * "noSourceForFlow".
     */
    data object FreemiumResponseFlow : InterfaceMethod("FreemiumResponseFlow", "noSourceForFlow")

    // region cachedUserShort
    class CachedUserShort(accessSource: String) : InterfaceMethod("CachedUserShortMethod", accessSource)
    // endregion

    // region cacheService
    object CacheService {
        // Names in this group are lowercase camelCase with no suffix, e.g. "writeUserShort".
        class WriteUserShort(accessSource: String) : InterfaceMethod("writeUserShort", accessSource)
        class ReadUserShort(accessSource: String) : InterfaceMethod("readUserShort", accessSource)
        class RemoveUserShort(accessSource: String) : InterfaceMethod("removeUserShort", accessSource)
        class WriteBillingData(accessSource: String) : InterfaceMethod("writeBillingData", accessSource)
        class ReadBillingData(accessSource: String) : InterfaceMethod("readBillingData", accessSource)
        class RemoveBillingData(accessSource: String) : InterfaceMethod("removeBillingData", accessSource)
    }
    // endregion


    // region workers
    object Workers {
        /**
         * Each worker name literal begins with WORKER_PREFIX, then its group's PREFIX, then "_".
         * For example "worker" + "BillingData" + "_initializeCache" gives
         * "workerBillingData_initializeCache". The literals are written out in full rather than
         * built from these constants, so editing a constant renames nothing.
         */
        const val WORKER_PREFIX = "worker"

        object BillingData {
            const val PREFIX = "BillingData"
            /**
             * The name string is "workerBillingData_clearCaches", which is not the class name.
             */
            class ClearCashes(accessSource: String) : InterfaceMethod("workerBillingData_clearCaches", accessSource)
            class InitializeCache(accessSource: String) : InterfaceMethod("workerBillingData_initializeCache", accessSource)
            class UpdateOnStartIfNeeded(accessSource: String) : InterfaceMethod("workerBillingData_updateOnStartIfNeeded", accessSource)
            class FetchBillingDataInPaidInfoModeAndSaveToCache(accessSource: String) : InterfaceMethod("workerBillingData_fetchBillingDataInPaidInfoModeAndSaveToCache", accessSource)
            class DidSuccessPurchase(accessSource: String) : InterfaceMethod("workerBillingData_didSuccessPurchase", accessSource)
            class DidChangeAccount(accessSource: String) : InterfaceMethod("workerBillingData_didChangeAccount", accessSource)
            class FullModeAccess(accessSource: String) : InterfaceMethod("workerBillingData_fullModeAccess", accessSource)
            class PaidInfoModeAccess(accessSource: String) : InterfaceMethod("workerBillingData_paidInfoModeAccess", accessSource)
        }

        object BillingFreemium {
            const val PREFIX = "BillingFreemium"
            /**
             * This is the only variant in the BillingFreemium group. Its name is
             * "workerBillingFreemium_requestFreemium", distinct from the top-level
             * "RequestFreemium".
             */
            class RequestFreemium(accessSource: String) : InterfaceMethod("workerBillingFreemium_requestFreemium", accessSource)

        }

        object UserShort {
            const val PREFIX = "UserShort"
            /**
             * These names start with "workerUserShort_", so they stay distinct from same-named
             * BillingData worker variants such as DidChangeAccount.
             */
            class InitializeCache(accessSource: String) : InterfaceMethod("workerUserShort_initializeCache", accessSource)
            class UpdateOnStartIfNeeded(accessSource: String) : InterfaceMethod("workerUserShort_updateOnStartIfNeeded", accessSource)
            class GetRemoteAndSaveToCache(accessSource: String) : InterfaceMethod("workerUserShort_getRemoteAndSaveToCache", accessSource)
            class Access(accessSource: String) : InterfaceMethod("workerUserShort_access", accessSource)
            class DidSuccessPurchase(accessSource: String) : InterfaceMethod("workerUserShort_didSuccessPurchase", accessSource)
            class DidChangeAccount(accessSource: String) : InterfaceMethod("workerUserShort_didChangeAccount", accessSource)
            class ClearCaches(accessSource: String) : InterfaceMethod("workerUserShort_clearCaches", accessSource)

        }
    }
    // endregion
}
