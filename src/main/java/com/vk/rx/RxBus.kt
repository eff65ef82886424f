/*
 * Provides a publish-subscribe event bus. A process-wide instance typed to Any lets senders emit
 * any object while receivers filter by type.
 */
package com.vk.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RxBus<T : Any> {
    /**
     * A PublishSubject replays nothing, so subscribers see only events emitted after they
     * subscribe.
     */
    private val subject: PublishSubject<T> = PublishSubject.create<T>()

    fun asObservable(): Observable<T> = subject

    fun emit(o: T) = subject.onNext(o)

    companion object {
        private val instance: RxBus<Any> = RxBus()

        @JvmStatic
        fun getInstance(): RxBus<Any> = instance
    }
}
