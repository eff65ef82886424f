/*
 * Emits OnLongClickLogo on the SDK event stream once the logo stays pressed for eight seconds.
 * Each press restarts a single timer job on a main-thread scope. Release cancels the timer unless
 * emission has begun, and onDestroy cancels the whole scope.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.external.api.AuthorizationEvent
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import ru.pelraro.util.log.Logger

internal class LongClickLogoDelegateImpl(
    private val logger: Logger
) : LongClickLogoDelegate {

    private var job: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Set while the long-click event is being emitted, so releasing the logo does not cancel it
    private var isLongPressActive = false


    override fun onLongClickLogo() {
        // Drops any earlier timer so only one pending emission exists.
        job?.cancel()
        job = scope.launch {
            // 8 * 1000L gives an 8000 ms wait.
            delay(delaySeconds * 1000L)
            isLongPressActive = true
            logger.d("On long click mail logo...")
            AuthorizationSdk.observeEvents().emit(AuthorizationEvent.OnLongClickLogo)
            isLongPressActive = false
        }
        isLongPressActive = false
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun onLogoReleased() {
        logger.d("Finish press logo")
        // A release before the delay elapses cancels the timer, while the flag keeps the job alive
        // during emission.
        if (!isLongPressActive) job?.cancel()
    }

    companion object {
        private const val delaySeconds = 8
    }

}
