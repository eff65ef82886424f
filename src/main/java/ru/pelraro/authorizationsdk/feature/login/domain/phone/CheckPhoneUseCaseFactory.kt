/*
 * Builds a new CheckPhoneUseCase on each call from dependencies held once, adding the caller's
 * coroutine scope, the current auth step and a logger tagged CheckPhoneUseCase.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.phone

import app.auth.check.AuthState2
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.util.log.InternalLogger

internal class CheckPhoneUseCaseFactory(
    private val libverifyHelper: LibverifyPhoneApi,
    private val isGdpr: () -> Boolean,
    private val phoneRepository: CheckPhoneRepository,
    private val log: InternalLogger
) {
    /**
     * isGdpr is handed on as a function and not evaluated here, so the use case reads its value
     * when it calls it.
     */
    fun createCheckPhoneUseCase(scope: CoroutineScope, currentStep: AuthState2.Step): CheckPhoneUseCase {
        return CheckPhoneUseCase(
            libverifyHelper,
            isGdpr,
            currentStep,
            phoneRepository,
            log.createLogger("CheckPhoneUseCase"),
            scope
        )
    }
}
