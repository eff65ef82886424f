package app.billing.model

/**
 * How the billing SDK starts: whether it is on, how often user and billing data are requested
 * and retried, and whether the time zone is synced.
 */
data class BillingSdkInitConfig(
    val isSdkBillingEnabled: Boolean,
    val retriesUserShortMax: Int,
    val retriesBillingDataMax: Int,
    val requestUserShortOnStart: Boolean,
    val requestBillingDataInPaidInfoModeOnStart: Boolean,
    val requestUserShortDelayInMillisecond: Long,
    val requestBillingDataDelayInMillisecond: Long,
    val useOnlyFullModeForBillingData: Boolean,
    val requestBillingDataAfterRequestIfCacheIsEmpty: Boolean,
    val reRequestBillingDataIfCacheIsEmptyMaxAttempts: Int,
    val reRequestUserShortIfCacheIsEmpty: Boolean,
    val reRequestUserShortIfCacheIsEmptyMaxAttempts: Int,
    val syncTimeZone: Boolean,
)
