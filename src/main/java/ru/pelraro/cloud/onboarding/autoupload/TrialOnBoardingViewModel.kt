/*
 * Backs the trial onboarding screen: it measures the user's media size in the background, maps
 * that size to a storage tier, loads a store product by id, and handles the outcome of a purchase
 * sent to the server. Results reach the screen through three LiveData streams; the two loaded in
 * IO coroutines use postValue, while the trial checkbox is set directly. logStorageEvent reads the
 * posted calculation, so it reports no gigabyte count until startCalc has finished.
 */
package ru.pelraro.cloud.onboarding.autoupload

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import javax.inject.Inject

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.Preferences

import vk.team.cloud.logger.facade.CloudLogger.cLogD

class TrialOnBoardingViewModel @Inject constructor(
    application: Application,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiBillingHelper: HuaweiBillingHelper)
    : AndroidViewModel(application) {

    companion object {
        /**
         * Binary gigabyte, 2^30 bytes, kept as a Double so byte counts divide into fractional
         * gigabytes.
         */
        private const val GB = 1_073_741_824.0
    }
    private val storeProductInteractor: StoreProductInteractor =
        BillingInteractorFactory.getStoreProductInteractor()

    /**
     * Starts as null, meaning no measurement yet; startCalc fills it.
     */
    private val mutableCalcResult = MutableLiveData<CalcUserMediaStorage.CalcUserMediaStorageResult>(null)
    val calcResult: LiveData<CalcUserMediaStorage.CalcUserMediaStorageResult> = mutableCalcResult

    private val mutableProducts = MutableLiveData<outcome.LoadResult<Product>>()
    val products: LiveData<outcome.LoadResult<Product>> = mutableProducts

    private val mutableTrialChecked = MutableLiveData<Boolean>(false)
    val trialChecked: LiveData<Boolean> = mutableTrialChecked

    /**
     * Source type 6 maps to condition_new; any other value, in practice 3 from
     * sendPurchaseAnalytics, maps to condition_old.
     */
    private fun getConditionValue(analyticsSource: Int): String {
        return if (analyticsSource == 6) "condition_new" else "condition_old"
    }

    /**
     * The gigabyte count is truncated by toInt, so 2.9 GB of media reports 2; it is null while no
     * calculation result has been posted.
     */
    fun logStorageEvent(type: EventType) = OnboardingAnalytics
        .trackTrialWithCount(
            type = type,
            countGb = calcResult.value
                ?.run { (mediaTotalSize / GB).toInt() }
        )

    // Smallest tariff that still fits the media size with a 7% margin
    fun pickProductIdPair(bytesCount: Long) = run {
        // For 30 GB of media, 30 × 1.07 = 32.1 GB fails the 32 GB test and yields T64GB; anything
        // at or above 512 GB after the margin falls through to T1TB.
        val bytesPlusMul = bytesCount * 1.07
        when {
            bytesPlusMul < 32 * GB -> ProductIdPair.T32GB
            bytesPlusMul < 64 * GB -> ProductIdPair.T64GB
            bytesPlusMul < 128 * GB -> ProductIdPair.T128GB
            bytesPlusMul < 256 * GB -> ProductIdPair.T256GB
            bytesPlusMul < 512 * GB -> ProductIdPair.T512GB
            else -> ProductIdPair.T1TB
        }
    }


    fun loadTariffById(productId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted first so the screen can show progress; the request below forces a
            // fresh fetch.
            mutableProducts.postValue(outcome.LoadResult.loading())
            val result = storeProductInteractor.getProduct(
                productId = productId,
                force = true,
                source = "application_visible_screen"
            )
            // A Result is either a success or a failure, so exactly one of the two posts below
            // follows the loading state.
            if (result.isSuccess) {
                val goodResult = result.getOrThrow()
                mutableProducts.postValue(outcome.LoadResult.success(goodResult))
            }
            result.exceptionOrNull()?.let {
                cLogD { it.toString() }
                // The Throwable is wrapped in an Exception because the error state is built from
                // one.
                mutableProducts.postValue(outcome.LoadResult.error(Exception(it)))
            }

        }
    }

    fun processPurchaseSentToServerSuccess(
        data: SendPurchaseDetailsStateExt?,
        source: AnalyticsSource?,
        planId: CloudSkuDetails?
    ) {
        val status = data?.status
        // Purchase analytics go out only for statuses A and P; a null data object skips them.
        if (status == PurchaseStatus.A || status == PurchaseStatus.P) {
            sendPurchaseAnalytics(source, planId)
        }

        // Validation and clearing the pending flag run on every call, whatever the status, so the
        // trial is no longer marked pending afterwards.
        CloudServiceHelper.validatePurchases(
            "billing_fragment_trial",
            { rustoreBillingHelper.isActive() },
            { googleBillingHelper.isActive() },
            { huaweiBillingHelper.isActive() },
        )
        Preferences.getInstance().setTrialPurchasePending(false)
    }

    fun sendPurchaseAnalytics(source: AnalyticsSource?, planId: CloudSkuDetails?) {
        // With no source, only the trial success event at the end is sent.
        if (source != null) {
            var action = source.trialActionName
            if (source.notEnoughSpace) {
                // A notEnoughSpace source gets the trial_screen_ prefix before the success-source
                // event uses the action.
                action = "trial_screen_" + action
            }
            Analytics.getInstance().trackPurchaseSkuSuccess(planId?.productId ?: null)
            Analytics.trackPurchaseSuccessSource(action, planId?.productId ?: null)

            if (source.sourceType == 3
                || source.sourceType == 6) {
                Analytics.getInstance()
                    .trackTrialPurchase(getConditionValue(source.sourceType))
            }
       }
        Analytics.trackTrialSuccess(planId?.productId ?: null, false)
    }

    fun setTrialChecked(isCheckedState: Boolean) {
        // Uses value rather than postValue, so this must be called on the main thread.
        mutableTrialChecked.value = isCheckedState
    }

    fun startCalc(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val calcResult = CalcUserMediaStorage.calcStorage(context)
            // postValue hands the result to the main thread from the IO coroutine.
            mutableCalcResult.postValue(calcResult)
        }
    }

    /**
     * Each tier pairs a store product id with a web id; the constants run from smallest to
     * largest, matching the thresholds in pickProductIdPair.
     */
    enum class ProductIdPair(
        val googleId: String,
        val webId: String
    ){
        T32GB("promo_placecount_trial_7days_32gb_month", "W32G1m_onboarding_trial_7d_single_quota_cloud"),
        T64GB("promo_placecount_trial_7days_64gb_month", "W64G1m_onboarding_trial_7d_single_quota_cloud"),
        T128GB("promo_placecount_trial_7days_128gb_month", "W128G1m_onboarding_trial_7d_single_quota_cloud"),
        T256GB("promo_placecount_trial_7days_256gb_month", "W256G1m_onboarding_trial_7d_single_quota_cloud"),
        T512GB("promo_placecount_trial_7days_512gb_month", "W512G1m_onboarding_trial_7d_single_quota_cloud"),
        T1TB("promo_placecoun_trial_7days_1024gb_month", "W1T1m_onboarding_trial_7d_single_quota_cloud")
    }

}
