/*
 * Keeps the purchase flow state as a data-class snapshot of loading, success, cancellation, error
 * and SKU details, exposed to observers as LiveData.
 */
package ru.pelraro.cloud.billing.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor

class PurchaseStateHolder(private val storePurchaseInteractor: StorePurchaseInteractor) {

    data class State(
        val loading: Boolean = false,
        val success: Boolean = false,
        val cancel: Boolean = false,
        val error: Exception? = null,
        val data: List<CloudSkuDetails>? = null
    ) {
        companion object {
            /**
             * A single shared default instance, returned by getEmpty.
             */
            private val EMPTY = State()

            fun getEmpty(): State = EMPTY
        }
    }

    private val stateLiveData: MutableLiveData<State> = MutableLiveData()

    private var state: State = State.getEmpty()

    /**
     * Exposes the MutableLiveData as read-only LiveData, so observers can watch but not set
     * values.
     */
    fun observeState(): LiveData<State> = stateLiveData
}
