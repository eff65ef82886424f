/*
 * A result callback that drives a visibility stream for the presenter's view. onError starts
 * observing visibility for the view's activity through the current subject. onSuccess completes
 * that subject and swaps in a fresh one that starts at false.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.browser.AppBrowserPresenter
import com.vk.core.extensions.observeVisibility
import com.vk.superapp.browser.internal.utils.bindWebView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.reflect.KProperty0
import webapp.bridge2.ResultCallback

internal class ViewVisibilityObserver(
    private val presenterProvider: KProperty0<out AppBrowserPresenter>
) : ResultCallback {

    /**
     * Replaced on each onSuccess, so later onError calls subscribe to the new subject.
     */
    private var visibilitySubject = BehaviorSubject.createDefault(false)

    override fun onSuccess() {
        visibilitySubject.onComplete()
        // Completing first ends the streams built on the old subject before the reference moves
        // on.
        visibilitySubject = BehaviorSubject.createDefault(false)
    }

    override fun onError() {
        presenterProvider()?.view?.let { view ->
            val disposable = visibilitySubject
                .observeVisibility(view.activity, fireImmediately = false, debounce = 0)
                .subscribe()
            disposable.bindWebView(view)
        }
    }
}
