/*
 * Shared base for the sensor handlers, holding at most one active subscription per instance.
 * startObservingInternal converts a refresh rate to the value passed to the observer. It builds a
 * chain that includes AndroidSchedulers.mainThread() and calls the success callback from s, then
 * swaps that chain in as the active subscription. stopObservation and disposeAsync dispose it and
 * clear it.
 */
package zenvanor

import android.content.Context

import app.util.MainThread.runOnUiThread

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.e_2
import io.reactivex.rxjava3.disposables.Disposable

private const val FETCHING_DELAY_MIN_MILLIS = 20
/**
 * Exclusive upper bound, so valid rates run from 20 to 1000 milliseconds inclusive.
 */
private const val FETCHING_DELAY_MAX_MILLIS_EXCLUDES = 1001
private const val JS_ORIENTATION_FLOW_DEFAULT_DELAY = 1000

abstract class ZenvaNorHandler {

    private var subscription: Disposable? = null

    protected fun isValidRefreshRate(valueInMillis: Int): Boolean {
        return valueInMillis in FETCHING_DELAY_MIN_MILLIS until FETCHING_DELAY_MAX_MILLIS_EXCLUDES
    }

    fun disposeAsync() {
        runOnUiThread { stopObservation() }
    }

    protected fun <D> startObservingInternal(
        context: Context,
        refreshRateInMillis: Int?,
        observeSensorData: (context: Context, sensorDelayInMs: Int) -> e_2<D>,
        sendSuccessEvent: (sensorData: D) -> Unit
    ) {
        // A null rate uses 1000, giving 1,000,000; a rate of 20 gives 20,000.
        val sensorDelayInMicroseconds = (refreshRateInMillis ?: JS_ORIENTATION_FLOW_DEFAULT_DELAY) * 1000
        val newSubscription = observeSensorData(context, sensorDelayInMicroseconds)
            .l()
            .z()
            .x(AndroidSchedulers.mainThread())
            .s { sensorData ->
                sendSuccessEvent(sensorData)
            }
            .A({}, {})
        // The previous subscription is released only after the new one is set up
        subscription?.dispose()
        // Assigned after disposal, so the field ends up pointing at the newest subscription.
        subscription = newSubscription
    }

    protected fun stopObservation() {
        subscription?.dispose()
        subscription = null
    }
}
