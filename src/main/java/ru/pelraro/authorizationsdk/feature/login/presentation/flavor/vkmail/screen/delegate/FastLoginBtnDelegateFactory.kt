/*
 * Builds one FastLoginBtnDelegateImpl per call, mixing dependencies the factory holds with
 * per-screen arguments. The caller's coroutine scope is used twice: unchanged for the delegate,
 * and with the IO dispatcher added for the VkFastLoginProvider created alongside it. Whether
 * forced VK ID login is on decides only whether the interactor factory reaches the delegate.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import com.vk.mail.auth.impl.feature.vkid.vkfastlogin.VkFastLoginProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase
import ru.pelraro.util.log.InternalLogger
import app.session.listener.SessionListener
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdLoginInteractorFactory

internal class FastLoginBtnDelegateFactory(
    private val forceVKIDAnalytics: SessionListener,
    private val ioDispatcher: CoroutineDispatcher,
    private val defDispatcher: CoroutineDispatcher,
    private val forceVkIdIVkLoginInteractorFactory: ForceVkIdLoginInteractorFactory,
    private val vkAvatarLoaderUseCase: VkAvatarLoaderUseCase,
    private val baseLogger: InternalLogger,
) {

    fun createFastLoginBtnDelegate(
        isForceVkIdEnabled: Boolean,
        initialEmail: String,
        scope: CoroutineScope,
        forceVkIdResultListener: (FastLoginBtnDelegateImpl.FastLoginResult) -> Unit
    ): FastLoginBtnDelegateImpl {
        // Each delegate gets its own provider. Adding ioDispatcher to the caller's context
        // replaces only the dispatcher, so the provider's coroutines keep the caller's Job and are
        // cancelled with it.
        val vkFastLoginProvider = VkFastLoginProvider(
            scope = CoroutineScope(scope.coroutineContext + ioDispatcher),
        )

        // A null interactor factory is the only way the delegate learns that forced VK ID login is
        // off. The isForceVkIdEnabled flag itself is not passed on.
        val forceVkIdModel = if (isForceVkIdEnabled) {
            forceVkIdIVkLoginInteractorFactory
        } else {
            null
        }

        // Each delegate gets its own logger, created from the shared base logger under the fixed
        // name "FastLoginBtnDelegate".
        return FastLoginBtnDelegateImpl(
            initialEmail = initialEmail,
            scope = scope,
            dispatcher = defDispatcher,
            ioDispatcher = ioDispatcher,
            forceVkIdIVkLoginInteractorFactory = forceVkIdModel,
            fastLoginProvider = vkFastLoginProvider,
            forceVKIDAnalytics = forceVKIDAnalytics,
            forceVkIdResultListener = forceVkIdResultListener,
            vkAvatarLoaderUseCase = vkAvatarLoaderUseCase,
            log = baseLogger.createLogger("FastLoginBtnDelegate")
        )
    }
}
