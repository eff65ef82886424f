/*
 * Funnels VK ID preflight calls into one shared request. The mutex guards the check-and-start of a
 * Deferred, and every caller awaits whichever Deferred is current. The async body takes the first
 * fast-login entry, reloads it if asked, exchanges its token through the repository and stops the
 * provider.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.vk.presentation

import auth.model.PreflightResult
import com.vk.mail.auth.impl.feature.vkid.vkfastlogin.VkFastLoginProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository
import ru.pelraro.util.log.InternalLogger

/**
 * Позволяет запрашивать предпроверку данных VkId.
 * Если выпоняется попытка запросить предпроверку во время уже выполняющейся предпроверки, отправки запроса не произойдет,
 * будет возвращен результат уже выполняющегося запроса.
 */
internal class PreflightVkLoginRequestManager(
    private val clientId: String,
    private val vkFastLoginProvider: VkFastLoginProvider,
    private val repository: ForceVkIdRepository,
    private val scope: CoroutineScope,
    baseLogger: InternalLogger
) {

    data class PreflightData(val result: PreflightResult, val silentToken: String)

    private val logger = baseLogger.createLogger("PreflightRequestManager")
    /**
     * Last started request. A finished one is not reused, so each call after it completes starts a
     * new exchange.
     */
    private var preflightRequest: Deferred<PreflightData?>? = null
    private val mutex = Mutex()

    suspend fun preflight(forceGetNewData: Boolean): PreflightData? {
        logger.i("Attempting to request preflight...")
        mutex.withLock {
            if (preflightRequest == null || preflightRequest?.isActive == false) {
                logger.i("Starting new preflight request...")
                preflightRequest = preflightInternal(forceGetNewData)
            }
        }
        // Awaited outside the lock so that the lock is held only for the check-and-start. A
        // forceGetNewData value from a caller that joins an active request is ignored.
        return preflightRequest!!.await()
    }

    private fun preflightInternal(forceGetNewData: Boolean): Deferred<PreflightData?> {
        return scope.async {
            val vkFastLoginState = vkFastLoginProvider.state.value
            // Returns null when the current state has no entries, even if a forced reload was
            // requested.
            var jalsaVelInfo = vkFastLoginState.jalsaVelInfo?.firstOrNull() ?: return@async null
            if (forceGetNewData) {
                logger.e("Token has been expired!")
                try {
                    jalsaVelInfo = vkFastLoginProvider.awaitUsers().jalsaVelInfo?.firstOrNull()
                        ?: return@async null
                } catch (e: Throwable) {
                    logger.e("get token failed $e!")
                    return@async null
                }
            }
            val result = repository.exchangeToken(
                jalsaVelInfo.token,
                jalsaVelInfo.uuid,
                clientId
            )
            // Reached only after a successful exchange. The early null returns skip this call.
            vkFastLoginProvider.stop()
            PreflightData(result, jalsaVelInfo.token)
        }
    }
}
