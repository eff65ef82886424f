/*
 * Holds the subscription list state. updateSubscriptions loads the list through
 * GooglePlansInteractorV2 in viewModelScope and publishes Loading, then Success with the list or
 * Failure with the error, which is also logged.
 */
package ru.pelraro.cloud.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.subscription.CalculatedSubscriptionDetails
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.interactor.google.GooglePlansInteractorV2
import ru.pelraro.cloud.utils.Resource
import vk.team.cloud.logger.facade.CloudLogger

class SubscriptionsViewModel(
    private val interactor: GooglePlansInteractorV2 = GooglePlansInteractorV2.getInstance()
) : ViewModel() {
    /**
     * Starts at null, so observers get no state until updateSubscriptions runs.
     */
    private val subscriptionsState = MutableLiveData<Resource<List<CalculatedSubscriptionDetails>>>(null)
    val state: LiveData<Resource<List<CalculatedSubscriptionDetails>>>
        get() = subscriptionsState

    fun updateSubscriptions() {
        val logTag = { "[Subscriptions]" }
        viewModelScope.launch {
            // Set before the suspending call so that the list shows progress while
            // getSubscriptions is in flight.
            subscriptionsState.value = Resource.Loading()
            interactor.getSubscriptions().apply {
                onSuccess { subscriptionsState.value = Resource.Success(it) }
                onFailure {
                    subscriptionsState.value = Resource.Failure(it)
                    CloudLogger.cLogE(it, logTag = logTag())
                }
            }
        }
    }
}
