/*
 * Turns a TextView's text edits into an Observable of TextChangeEvent. Each subscription adds its
 * own TextWatcher, which forwards onTextChanged calls as events until disposed and then removes
 * itself. Subscribing to the class itself also emits an event for the current text first.
 */
package com.vk.rx

import android.text.Editable
import android.text.TextWatcher
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import io.reactivex.rxjava3.core.Observer
import disposables.ListenerDisposable

class TextChangeObservable(
    private val textView: TextView
) : ValueObservable<TextChangeEvent>() {
    override fun subscribeListener(observer: Observer<in TextChangeEvent>) {
        val listener = TextChangeListener(textView, observer)
        observer.onSubscribe(listener)
        // Watchers are added rather than replaced, so several subscribers can each hold their own.
        textView.addTextChangedListener(listener)
    }

    override fun currentValue(): TextChangeEvent {
        val text = textView.text
        // No edit produced this event, so start, before and count are all zero.
        return TextChangeEvent.create(textView, text, 0, 0, 0)
    }

    class TextChangeListener(
        private val view: TextView,
        private val observer: Observer<in TextChangeEvent>
    ) : ListenerDisposable(), TextWatcher {
        // Strips spans that change text metrics from the edited text
        override fun afterTextChanged(editable: Editable) {
            // Spans are collected over the whole text, from 0 to its length.
            val spans = editable.getSpans(
                0,
                editable.length,
                MetricAffectingSpan::class.java
            )
            for (span in spans) {
                editable.removeSpan(span)
            }
        }

        override fun onDispose() {
            // Removes only this watcher and leaves the others in place.
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed()) {
                // The values follow TextWatcher: typing one character at position 3 gives start 3,
                // before 0 and count 1.
                observer.onNext(
                    TextChangeEvent.create(
                        view,
                        s,
                        start,
                        before,
                        count
                    )
                )
            }
        }
    }
}
