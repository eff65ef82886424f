package com.vk.auth.ui.password.askpassword

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Carries the results of the ask-password screen to whoever waits for them. */
class AskPasswordFlow private constructor() {

    private val subject = PublishSubject.create<AskPasswordResult>()

    val events: Observable<AskPasswordResult> get() = subject

    companion object {
        private val instance = AskPasswordFlow()

        @JvmStatic
        fun getInstance(): AskPasswordFlow = instance
    }
}
