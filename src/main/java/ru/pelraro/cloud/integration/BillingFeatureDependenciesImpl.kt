/*
 * Builds the dependencies the billing feature asks for out of the app's own billing helpers,
 * remote parameters, user-info use case, offer analytics and preferences. The three store helpers
 * are returned exactly as they were injected. Each remaining accessor returns a new adapter
 * object. Those adapters read their provider or use case on every call, so values are taken when
 * they are called, not when the adapter is built.
 */
package ru.pelraro.cloud.integration

import billingfeature.BillingFeatureDependencies
import billingfeature.CloudFlagsSource
import billingfeature.RemoteParamsSource
import billingfeature.UserEmailProvider
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.OfferState
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.info.BillingCloudFlags
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.listeners.PurchaseResultCallback
import ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class BillingFeatureDependenciesImpl(
    private val offerAnalytics: OfferAnalytics,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiBillingHelper: HuaweiBillingHelper,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val updateUserInfoUseCase: UpdateUserInfoUseCase,
    private val preferencesProvider: Provider<Preferences>,
) : BillingFeatureDependencies {

    override fun rustoreBillingHelper(): RustoreBillingHelper {
        return rustoreBillingHelper
    }

    override fun remoteParamsSource(): RemoteParamsSource {
        return object : RemoteParamsSource {

            override fun isRemoteFlagEnabled(): Boolean {
                // The feature's generic remote flag is bound to the Huawei purchases switch, and
                // the flag value is bound to the Huawei offer id.
                return remoteParamsProvider.get().isUseHuaweiPurchases()
            }

            override fun getRemoteFlagValue(): String {
                return remoteParamsProvider.get().getHuaweiOfferId()
            }
        }
    }

    override fun purchaseResultCallback(): PurchaseResultCallback {
        // Every purchase result is tracked as OfferState.Start with source "billing". Only the sku
        // and the success flag vary between calls.
        return PurchaseResultCallback { sku: CloudSkuDetails, success: Boolean ->
            offerAnalytics.trackOfferSkuPurchase(
                OfferState.Start,
                sku,
                "billing",
                success
            )
        }
    }

    override fun getCloudFlagsSource(): CloudFlagsSource {
        return object : CloudFlagsSource {
            override suspend fun getCloudFlags(): BillingCloudFlags? {
                // getOrThrow rethrows the use case's failure to the suspending caller. Null comes
                // back only when the use case succeeds with a null value.
                return updateUserInfoUseCase.invoke().getOrThrow()
            }
        }
    }

    override fun googleBillingHelper(): GoogleBillingHelper {
        return googleBillingHelper
    }

    override fun userEmailProvider(): UserEmailProvider {
        return UserEmailProvider {
            // The email is re-read from preferences on each request, so a later change to the
            // stored email is seen.
            preferencesProvider.invoke().userEmail
        }
    }

    override fun huaweiBillingHelper(): HuaweiBillingHelper {
        return huaweiBillingHelper
    }
}
