/*
 * Builds the login interactor for one sign-in session, or an interactor that does nothing when
 * isInitialized returns false. For a real interactor, it creates a fresh scope on the IO
 * dispatcher and gives that same scope to both the PreflightVkLoginRequestManager and the
 * interactor. Because they share the scope, cancelling the interactor also stops the manager's
 * coroutines.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain

import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor.Callback as ForceVkIdLoginCallback
import com.vk.mail.auth.impl.feature.vkid.vkfastlogin.VkFastLoginProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.presentation.PreflightVkLoginRequestManager
import ru.pelraro.util.log.InternalLogger
import app.session.listener.SessionListener

/**
 * isInitialized is a function, so the state is checked on each createInteractor call rather than
 * once at construction.
 */
internal class ForceVkIdLoginInteractorFactory(
    private val baseLogger: InternalLogger,
    private val clientId: String,
    private val ioDispatcher: CoroutineDispatcher,
    private val analytics: SessionListener,
    private val repository: ForceVkIdRepository,
    private val isInitialized: () -> Boolean,
) {
    fun createInteractor(
        initialEmail: String,
        vkFastLoginProvider: VkFastLoginProvider,
        callback: ForceVkIdLoginCallback,
    ): ForceVkIdVkLoginInteractor {
        if (isInitialized()) {

            // CoroutineScope adds a Job when the context has none, so each interactor gets its own
            // cancellable scope, and cancelling one leaves the others running.
            val coroutineScope = CoroutineScope(ioDispatcher)
            val preflightManager = PreflightVkLoginRequestManager(
                clientId,
                vkFastLoginProvider,
                repository,
                coroutineScope,
                baseLogger,
            )
            return ForceVkIdIVkLoginInteractorImpl(
                initialEmail = initialEmail,
                baseLogger = baseLogger,
                scope = coroutineScope,
                callback = callback,
                analytics = analytics,
                preflightManager = preflightManager,
                repository = repository,
            )
        } else {
            // Returned when not initialized: every call is ignored and this callback is never
            // invoked.
            return NoOpVkLoginInteractor()
        }
    }
}
