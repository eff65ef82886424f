/*
 * Bridges billing-helper updates to the UI: the ViewModel registers itself as an update listener
 * on the helper's registry when built, turns each update into a payload-free single event on
 * events, and unregisters when cleared. launchBilling passes the activity to the helper, and
 * Factory builds the ViewModel with the application taken from creation extras.
 */
package ru.pelraro.cloud.billing.presentation

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import app.livedata2.MutableSingleEvent
import app.livedata2.SingleEventLiveData
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.UpdateListener

class BillingAuthViewModel(
    application: Application,
    private val billingHelper: StoreBillingHelper,
) : AndroidViewModel(application), UpdateListener {
    private val mutableEvents = MutableSingleEvent<Unit>()
    val events: SingleEventLiveData<Unit> = mutableEvents

    init {
        // Paired with removeListener in onCleared, so the registry does not keep this ViewModel
        // after it is cleared.
        billingHelper.updateRegistry.addListener(this)
    }

    override fun onUpdate() {
        // Observers only learn that something changed; they must query the helper for details.
        mutableEvents.setValue(Unit)
    }

    fun launchBilling(activity: Activity) {
        billingHelper.isReadyFor(activity)
    }

    override fun onCleared() {
        super.onCleared()
        billingHelper.updateRegistry.removeListener(this)
    }

    class Factory(private val billingHelper: StoreBillingHelper) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Factory builds only this ViewModel; any other class makes error() throw an
            // IllegalStateException.
            if (modelClass != BillingAuthViewModel::class.java) {
                error("Unsupported ViewModel class. Class: ${modelClass.canonicalName}")
            }
            val application = extras[APPLICATION_KEY] ?: error("Cannot get application class")
            return BillingAuthViewModel(application, billingHelper) as T
        }
    }
}
