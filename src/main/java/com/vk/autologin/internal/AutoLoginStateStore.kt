/*
 * Keeps the current AutoLoginState in a BehaviorSubject and lets listeners follow it.
 */
package com.vk.autologin.internal

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Simple state store for [AutoLoginState].
 */
internal class AutoLoginStateStore {

    /**
     * A new subscriber first receives the latest published state, or Initial if nothing has been
     * published yet.
     */
    private val stateSubject = BehaviorSubject.createDefault<AutoLoginState>(AutoLoginState.Initial)

    fun publish(state: AutoLoginState) {
        stateSubject.onNext(state)
    }

    /**
     * Callbacks run on the io scheduler. A stream error reaches onNextState as ErrorState instead
     * of being thrown.
     */
    fun subscribe(onNextState: (AutoLoginState) -> Unit): Disposable = stateSubject
        .observeOn(Schedulers.io())
        .subscribe({ onNextState(it) }) { throwable ->
            onNextState(AutoLoginState.ErrorState(throwable))
        }
}
