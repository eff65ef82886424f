/*
 * Holds the data for the onboarding screen that offers a 7-day trial sized to the user's media.
 * startCalc measures the media on the IO dispatcher and posts the result to storageResult. The
 * caller passes that byte count to selectProductPair to pick a tier, then passes one of the tier's
 * IDs to loadTariffById, which posts loading and then success or error to tariff. trackEvent reads
 * the latest storageResult, so its GB count is null until startCalc has posted.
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
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import javax.inject.Inject

class EightyFivePercentViewModel @Inject constructor(
    application: Application,
    rustoreBillingHelper: RustoreBillingHelper,
    googleBillingHelper: GoogleBillingHelper,
    huaweiBillingHelper: HuaweiBillingHelper,
) : AndroidViewModel(application) {

    /**
     * Each tier pairs a store product ID with a web product ID; selectProductPair returns a whole
     * pair, and the caller chooses which ID to load.
     */
    enum class ProductIdPair(
        val googleId: String,
        val webId: String
    ) {
        T32GB(
            googleId = "promo_placecount_trial_7days_32gb_month",
            webId = "W32G1m_onboarding_trial_7d_single_quota_cloud"
        ),
        T64GB(
            googleId = "promo_placecount_trial_7days_64gb_month",
            webId = "W64G1m_onboarding_trial_7d_single_quota_cloud"
        ),
        T128GB(
            googleId = "promo_placecount_trial_7days_128gb_month",
            webId = "W128G1m_onboarding_trial_7d_single_quota_cloud"
        ),
        T256GB(
            googleId = "promo_placecount_trial_7days_256gb_month",
            webId = "W256G1m_onboarding_trial_7d_single_quota_cloud"
        ),
        T512GB(
            googleId = "promo_placecount_trial_7days_512gb_month",
            webId = "W512G1m_onboarding_trial_7d_single_quota_cloud"
        ),
        T1TB(
            googleId = "promo_placecoun_trial_7days_1024gb_month",
            webId = "W1T1m_onboarding_trial_7d_single_quota_cloud"
        );
    }

    private val rustoreHelper: RustoreBillingHelper = rustoreBillingHelper
    private val googleHelper: GoogleBillingHelper = googleBillingHelper
    private val huaweiHelper: HuaweiBillingHelper = huaweiBillingHelper
    /**
     * Taken from the factory rather than injected, so it is created when the view model is built.
     */
    private val storeProductInteractor: StoreProductInteractor =
        BillingInteractorFactory.getStoreProductInteractor()

    /**
     * Starts as null so observers can tell that the calculation has not finished; startCalc may
     * also post null.
     */
    private val mutableStorageResult =
        MutableLiveData<CalcUserMediaStorage.CalcUserMediaStorageResult?>(null)
    val storageResult: LiveData<CalcUserMediaStorage.CalcUserMediaStorageResult?> =
        mutableStorageResult

    /**
     * Has no initial value, so observers receive nothing until loadTariffById posts the loading
     * state.
     */
    private val mutableTariff =
        MutableLiveData<outcome.LoadResult<Product>>()
    val tariff: LiveData<outcome.LoadResult<Product>> =
        mutableTariff

    fun trackEvent(type: EventType) {
        // Divides by 1024³ as a Double and then truncates, so 1.5 × 1024³ bytes reports 1 GB;
        // without a storage result the count sent is null.
        val storageTotalSizeGb = storageResult.value?.let { result ->
            (result.mediaTotalSize / (1024 * 1024 * 1024.0)).toInt()
        }
        OnboardingAnalytics.trackTrialWithCount(
            type = type,
            countGb = storageTotalSizeGb
        )
    }

    /**
     * The size is padded by 7% and compared against ascending thresholds; the first tier whose
     * threshold is strictly greater wins. For example, 34,000,000,000 bytes becomes
     * 36,380,000,000, which is at least T32_value but below T64_value, so T64GB is returned.
     * Anything at or above T512_value falls through to T1TB.
     */
    fun selectProductPair(bytesCount: Long): ProductIdPair {
        // берем с запасом
        val calculatedLongValue = bytesCount * 1.07

        val T32_value: Long = 34359738368
        val T64_value: Long = 68719476736
        val T128_value: Long = 137438953472
        val T256_value: Long = 274877906944
        val T512_value: Long = 549755813888

        if (calculatedLongValue < T32_value) return ProductIdPair.T32GB
        if (calculatedLongValue < T64_value) return ProductIdPair.T64GB
        if (calculatedLongValue < T128_value) return ProductIdPair.T128GB
        if (calculatedLongValue < T256_value) return ProductIdPair.T256GB
        if (calculatedLongValue < T512_value) return ProductIdPair.T512GB
        return ProductIdPair.T1TB
    }

    fun loadTariffById(productId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the request, so the UI can show progress while the call
            // runs.
            mutableTariff.postValue(outcome.LoadResult.loading())
            val result = storeProductInteractor.getProduct(
                productId,
                true,
                "application_visible_screen"
            )
            // A Result is either a success or a failure, so exactly one of this block and the one
            // below posts a value.
            if (result.isSuccess) {
                result.getOrThrow().let { product ->
                    mutableTariff.postValue(outcome.LoadResult.success(product))
                }
            }

            result.exceptionOrNull()?.let { throwable ->
                cLogD { throwable.toString() }
                // The throwable is wrapped in a new Exception, so observers get the original as
                // its cause.
                mutableTariff.postValue(outcome.LoadResult.error(Exception(throwable)))
            }
        }
    }

    fun startCalc(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The calculation runs on the IO dispatcher; postValue hands the result to the main
            // thread.
            val result = CalcUserMediaStorage.calcStorage(context)
            mutableStorageResult.postValue(result)
        }
    }
}
