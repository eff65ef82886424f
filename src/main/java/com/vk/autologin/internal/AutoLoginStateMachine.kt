/*
 * Holds the current auto-login state in a BehaviorSubject that starts as Idle; pushState emits a
 * new state, and observeState delivers the latest and following states on an io thread.
 */
package com.vk.autologin.internal

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class AutoLoginStateMachine {

    private val stateSubject: BehaviorSubject<AutoLoginState> = BehaviorSubject.createDefault(AutoLoginState.Idle)

    fun pushState(state: AutoLoginState) = stateSubject.onNext(state)

    fun observeState(onNextState: (AutoLoginState) -> Unit): Disposable =
        stateSubject
            .observeOn(Schedulers.io())
            .subscribe(
                { onNextState(it) },
                { onNextState(AutoLoginState.ErrorState(it)) }
            )
}
