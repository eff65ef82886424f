/*
 * Loads store subscription plans and publishes them as an immutable State through LiveData.
 * observePlans starts the first load only while the state still equals the empty one, and
 * refreshPlans and loadPlans reload on demand. Each load cancels the previous coroutine and can
 * mark loading. It refreshes the billing helper when a store is ready, fetches plans on the IO
 * dispatcher, then sets success or error. Every write to state goes through a setter that also
 * pushes the value to the LiveData, so the coroutine assigns it back on viewModelScope's main
 * dispatcher.
 */
package ru.pelraro.cloud.billing.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.time.DelayTimer
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

class PlansViewModel(
    application: Application,
    private val storeBillingHelper: StoreBillingHelper,
    private val plansInteractor: StorePlansInteractor
) : AndroidViewModel(application) {

    data class State(
        val loading: Boolean = false,
        val success: Boolean = false,
        val error: Exception? = null,
        val data: PlansContainer? = null
    ) {
        /**
         * True only while loading and no complete result is held; for example, loading with
         * success true but an empty plans list still needs a load.
         */
        fun needsLoad(): Boolean = loading && (!success || data == null || data.plans.isEmpty())

        fun hasError(): Boolean = error != null

        // Keeps the already delivered result and success flag while loading again
        fun startLoading(): State =
            copy(loading = true, error = null)

        /**
         * Builds a fresh State rather than copying, so every field, including a previous error, is
         * replaced.
         */
        fun withData(data: PlansContainer): State =
            State(loading = false, success = true, error = null, data = data)

        // Keeps the already delivered data next to the error
        fun withError(error: Exception): State =
            copy(loading = false, success = false, error = error)

        companion object {
            // observePlans compares with data-class equality, so any all-default State counts as
            // empty, not just this instance.
            private val EMPTY = State()

            fun getEmpty(): State = EMPTY
        }
    }

    private val stateLiveData: MutableLiveData<State> = MutableLiveData()

    /**
     * The setter runs on every assignment except the initializer and sets LiveData.value, which
     * must happen on the main thread.
     */
    private var state: State = State.getEmpty()
        set(value) {
            field = value
            stateLiveData.value = field
        }

    private var disposable: Disposable? = null
    private var job: Job? = null

    init {
        // Goes through the setter so observers receive the empty state as an initial value.
        state = State.getEmpty()
    }

    private fun localLoadPlans(withLoadingState: Boolean, source: String) {
        ExtendedLoggerProxy.logMessage("[Billing] loadPlans start")
        // Cancelling the previous job means only the latest load can publish; the old one stops
        // with a CancellationException at its next suspension point.
        job?.cancel()
        job = viewModelScope.launch {
            val timer = DelayTimer(1000)
            try {
                if (withLoadingState) {
                    state = state.startLoading()
                }
                if (storeBillingHelper.isAnyStoreReady()) {
                    storeBillingHelper.refresh()
                }

                val plansContainer: PlansContainer = withContext(Dispatchers.IO) {
                    plansInteractor.getPlansOrThrow(source)
                }
                LoggerProxy.log(this, "[Billing] loadPlans success plans count: ${plansContainer.plans.size}")
                // The success and error paths both await the same timer started at launch, so the
                // result is published only after awaitDelay returns.
                timer.awaitDelay()
                BillingAnalyticsReporter.onPlansDelivered(plansContainer.store)
                state = state.withData(plansContainer)
            } catch (e: CancellationException) {
                // Rethrown so a superseded or cleared load neither reports a failure nor
                // overwrites the state.
                throw e
            } catch (e: Exception) {
                LoggerProxy.log(this, "[Billing] loadPlans error")
                LoggerProxy.logException(e)
                BillingAnalyticsReporter.onPlansDeliveryFailed(
                    storeBillingHelper.getStoreType(),
                    e
                )
                timer.awaitDelay()
                state = state.withError(e)
            }
        }
    }

    fun observePlans(source: String): LiveData<State> {
        // Later calls just return the same LiveData without reloading.
        if (state == State.getEmpty()) {
            localLoadPlans(withLoadingState = true, source = source)
        }
        return stateLiveData
    }

    fun refreshPlans(source: String) {
        loadPlans(true, source)
    }

    /**
     * With newUpdate false, the state keeps its current flags during the load and only changes
     * when the result arrives.
     */
    fun loadPlans(newUpdate: Boolean, source: String) {
        localLoadPlans(newUpdate, source)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val storeBillingHelper: StoreBillingHelper,
        private val plansInteractor: StorePlansInteractor
    ) : ViewModelProvider.Factory {
        /**
         * Accepts only PlansViewModel and needs the Application from the extras; either failed
         * condition throws IllegalStateException, which also makes the unchecked cast below hold.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            if (modelClass != PlansViewModel::class.java) {
                throw IllegalStateException("Unsupported ViewModel class. Class: ${modelClass.canonicalName}")
            }
            val application = extras[APPLICATION_KEY] ?: throw IllegalStateException("Cannot get application class")
            return PlansViewModel(application, storeBillingHelper, plansInteractor) as T
        }

    }
}
