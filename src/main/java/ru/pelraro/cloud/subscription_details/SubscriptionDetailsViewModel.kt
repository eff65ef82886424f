/*
 * Holds one subscription's details as LiveData. The data is fetched once from the interactor when
 * the view model is created. Factory supplies only the id and leaves the interactor at its default
 * instance.
 */
package ru.pelraro.cloud.subscription_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing.subscription.CalculatedSubscriptionDetails
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.interactor.google.GooglePlansInteractorV2

class SubscriptionDetailsViewModel(
    private val interactor: GooglePlansInteractorV2 = GooglePlansInteractorV2.getInstance(),
    private val subscriptionId: Int
) : ViewModel() {

    /**
     * Starts as null, so observers see null until the fetch completes.
     */
    private val state = MutableLiveData<CalculatedSubscriptionDetails>(null)

    init {
        // The fetch is in init, so it runs once per view model instance and is cancelled when the
        // view model is cleared. viewModelScope runs on the main thread, which setValue requires.
        viewModelScope.launch {
            state.setValue(
                interactor.getSubscription(
                    subscriptionId
                )
            )
        }
    }

    fun getState(): LiveData<CalculatedSubscriptionDetails> {
        return state
    }

    class Factory(private val subscriptionId: Int) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so the unchecked cast only holds when this factory is asked for
         * SubscriptionDetailsViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionDetailsViewModel(subscriptionId = subscriptionId) as T
    }
}
