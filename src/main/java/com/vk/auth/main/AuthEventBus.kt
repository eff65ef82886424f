package com.vk.auth.main

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The auth library's bus of app-wide auth events (such as [PhoneChangedEvent]): what is posted goes to
 * the current subscribers of [events]; late subscribers get only later events.
 */
class AuthEventBus private constructor() {

    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun events(): Observable<Any> = subject

    companion object {
        private val instance = AuthEventBus()

        @JvmStatic
        fun get(): AuthEventBus = instance
    }
}

/** Posted when the signed-in user's phone number changed (the stored profile got the new one). */
object PhoneChangedEvent
