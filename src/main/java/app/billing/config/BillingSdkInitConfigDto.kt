/*
 * Carries billing SDK start-up settings as a kotlinx serializable object and converts them into
 * the BillingSdkInitConfig model. Decoding fills the constructor, any key missing from the input
 * keeps its default, and toBillingSdkInitConfig then copies every value across unchanged.
 */
package app.billing.config

import app.billing.model.BillingSdkInitConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the package-qualified class name as this type's serial
 * identity, used for example as the type discriminator in polymorphic encoding. The enabled flag
 * is stored under its own serial key, so renaming the property leaves the encoded format
 * unchanged. Both request delays default to 1000 ms, which is one second.
 */
@Serializable()
@SerialName("team.vk.cloud.billing.info.config.factory.BillingSdkInitConfigDto")
data class BillingSdkInitConfigDto(
    @SerialName("isSynolioBillingEnabled")
    val isSdkBillingEnabled: Boolean = false,
    val retriesUserShortMax: Int = 2,
    val retriesBillingDataMax: Int = 2,

    val requestUserShortOnStart: Boolean = true,
    val requestBillingDataInPaidInfoModeOnStart: Boolean = true,
    val requestUserShortDelayInMillisecond: Long = 1000L,
    val requestBillingDataDelayInMillisecond: Long = 1000L,

    val useOnlyFullModeForBillingData: Boolean = true,
    val requestBillingDataAfterRequestIfCacheIsEmpty: Boolean = true,
    val reRequestBillingDataIfCacheIsEmptyMaxAttempts: Int = 1,
    val reRequestUserShortIfCacheIsEmpty: Boolean = true,
    val reRequestUserShortIfCacheIsEmptyMaxAttempts: Int = 1,
    val syncTimeZone: Boolean = false
) {
    /**
     * Maps all thirteen properties by name with no checks or conversions, so a property added to
     * the DTO needs a matching argument here to reach the model.
     */
    fun toBillingSdkInitConfig(): BillingSdkInitConfig {
        return BillingSdkInitConfig(
            isSdkBillingEnabled = isSdkBillingEnabled,
            retriesUserShortMax = retriesUserShortMax,
            retriesBillingDataMax = retriesBillingDataMax,
            requestUserShortOnStart = requestUserShortOnStart,
            requestBillingDataInPaidInfoModeOnStart = requestBillingDataInPaidInfoModeOnStart,
            requestUserShortDelayInMillisecond = requestUserShortDelayInMillisecond,
            requestBillingDataDelayInMillisecond = requestBillingDataDelayInMillisecond,
            useOnlyFullModeForBillingData = useOnlyFullModeForBillingData,
            requestBillingDataAfterRequestIfCacheIsEmpty = requestBillingDataAfterRequestIfCacheIsEmpty,
            reRequestBillingDataIfCacheIsEmptyMaxAttempts = reRequestBillingDataIfCacheIsEmptyMaxAttempts,
            reRequestUserShortIfCacheIsEmpty = reRequestUserShortIfCacheIsEmpty,
            reRequestUserShortIfCacheIsEmptyMaxAttempts = reRequestUserShortIfCacheIsEmptyMaxAttempts,
            syncTimeZone = syncTimeZone,
        )
    }
}
