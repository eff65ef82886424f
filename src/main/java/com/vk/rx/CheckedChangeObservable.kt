/*
 * Turns a CompoundButton's checked state into an Observable of Booleans. On subscription a single
 * listener object is created that serves both as the button's checked-change listener and as the
 * subscriber's Disposable. Disposing it removes the listener from the button. Subscribing to the
 * class itself also emits the current checked state first.
 */
package com.vk.rx

import android.widget.CompoundButton
import io.reactivex.rxjava3.core.Observer
import disposables.ListenerDisposable

class CheckedChangeObservable(
    private val compoundButton: CompoundButton
) : ValueObservable<Boolean>() {
    override fun subscribeListener(observer: Observer<in Boolean>) {
        val listener = CompoundButtonListener(compoundButton, observer)
        // The observer receives the Disposable before the listener is installed, so it can dispose
        // before any event arrives.
        observer.onSubscribe(listener)
        // A CompoundButton holds one checked-change listener, so this call replaces any listener
        // set earlier.
        compoundButton.setOnCheckedChangeListener(listener)
    }

    override fun currentValue(): Boolean {
        return compoundButton.isChecked
    }

    private class CompoundButtonListener(
        private val compoundButton: CompoundButton,
        private val observer: Observer<in Boolean>
    ) : ListenerDisposable(), CompoundButton.OnCheckedChangeListener {
        override fun onDispose() {
            // Passing null clears whatever listener the button holds at this moment.
            compoundButton.setOnCheckedChangeListener(null)
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Events that arrive after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(isChecked)
            }
        }
    }
}
