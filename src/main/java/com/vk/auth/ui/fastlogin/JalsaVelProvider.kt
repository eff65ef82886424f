package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable

/** Runs a sign-in the error handler restarts; its failure is only logged. */
internal object JalsaVelProvider : (Observable<AuthResult>) -> Unit {

    override fun invoke(observable: Observable<AuthResult>) {
        observable.subscribe({ }, { VKCLogger.error(it) })
    }
}
