/*
 * Connects the store billing helpers and interactors to the UI for in-app purchases. On creation
 * it starts a coroutine that collects storeBillingHelper.storeState; each non-null purchase is
 * passed to BillingBuyFacade.validate, and on success the quota is reset and the state set back to
 * null. buy hands purchase requests to the facade, while buyState and getPurchaseState expose the
 * facade's events and the PurchaseStateHolder's state. Factory builds the ViewModel with the
 * Application and a SavedStateHandle taken from the creation extras.
 */
package ru.pelraro.cloud.billing.presentation

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.CreationExtras
import app.livedata2.SingleEventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter

class BillingViewModel(
    application: Application,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiBillingHelper: HuaweiBillingHelper,
    private val storeBillingHelper: StoreBillingHelper,
    private val quotaInteractor: IQuotaBillingInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val billingInteractor: StorePurchaseInteractor,
    private val storeBillingInteractor: StoreBillingInteractor,
) : AndroidViewModel(application) {

    /**
     * The facade gets this ViewModel's SavedStateHandle, so its saved values live in the same
     * handle.
     */
    private val buyFacade = BillingBuyFacade(storeBillingInteractor, storeBillingHelper, savedStateHandle)
    private val purchaseStateHolder = PurchaseStateHolder(billingInteractor)

    init {
        // The collector runs on the IO dispatcher and is cancelled together with viewModelScope
        // when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            storeBillingHelper.storeState.collect { purchase ->
                if (purchase == null) return@collect
                val validated = buyFacade.validate(purchase)
                // If validation fails, the purchase stays in storeState and the quota is not
                // reset.
                if (validated) {
                    quotaInteractor.resetQuota()
                    // The state is cleared only after the quota reset, so the null that follows is
                    // skipped by the early return above.
                    storeBillingHelper.storeState.emit(null)
                }
            }
        }
    }

    fun buy(activity: Activity, cloudSkuDetails: CloudSkuDetails?) {
        // A null SKU is only reported to analytics, and no coroutine is launched.
        if (cloudSkuDetails == null) {
            BillingAnalyticsReporter.onSkuDetailsEmpty()
            return
        }
        // viewModelScope runs on the main dispatcher, so the facade receives the Activity on the
        // main thread.
        viewModelScope.launch {
            buyFacade.buy(activity, cloudSkuDetails)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The facade is disposed only after the base class has finished clearing.
        buyFacade.dispose()
    }

    val buyState: SingleEventLiveData<BillingBuyFacade.State> get() = buyFacade.stateEvents

    fun getPurchaseState(): LiveData<PurchaseStateHolder.State> {
        return purchaseStateHolder.observeState()
    }

    /**
     * This is read from the helper on each access and not cached, and the same holds for the other
     * two flags.
     */
    val isGoogleAvailable: Boolean
        get() = googleBillingHelper.isActive()

    val isHuaweiAvailable: Boolean
        get() = huaweiBillingHelper.isActive()

    val isRustoreAvailable: Boolean
        get() = rustoreBillingHelper.isActive()

    class Factory(
        private val rustoreBillingHelper: RustoreBillingHelper,
        private val googleBillingHelper: GoogleBillingHelper,
        private val huaweiBillingHelper: HuaweiBillingHelper,
        private val storeBillingHelper: StoreBillingHelper,
        private val quotaInteractor: IQuotaBillingInteractor,
        private val storePurchaseInteractor: StorePurchaseInteractor,
        private val storeBillingInteractor: StoreBillingInteractor,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            if (modelClass == BillingViewModel::class.java) {
                // If the extras hold no Application, error throws an IllegalStateException with
                // this message.
                val app = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: error("Cannot get application class")
                // The unchecked cast holds because modelClass was checked to equal
                // BillingViewModel.
                return BillingViewModel(
                    app,
                    rustoreBillingHelper,
                    googleBillingHelper,
                    huaweiBillingHelper,
                    storeBillingHelper,
                    quotaInteractor,
                    extras.createSavedStateHandle(),
                    storePurchaseInteractor,
                    storeBillingInteractor,
                ) as T
            }
            // Any other requested class ends here with an IllegalStateException.
            error("Unsupported ViewModel class. Class: ${modelClass.canonicalName}")
        }
    }
}
