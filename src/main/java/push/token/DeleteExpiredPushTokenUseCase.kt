/*
 * Stores a c_2 dependency, a push token repository, a feature manager, a coroutine scope and a
 * logger with its own name; it declares no methods.
 */
package push.token

import ru.pelraro.util.log.Logger
import com.vk.push.core.feature.FeatureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import push.token.retry.PushTokenRepository2
import ru.rustore.sdk.pushclient.s.c_2

/**
 * When scope is omitted, a new CoroutineScope on Dispatchers.Default is created, which is not tied
 * to any caller's lifecycle.
 */
internal class DeleteExpiredPushTokenUseCase(
    private val deletePushTokenIfNoHostsUseCase: c_2,
    private val pushTokenRepository: PushTokenRepository2,
    private val featureManager: FeatureManager,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    logger: Logger,
) {
    /**
     * The constructor logger is not kept as a property; only the logger derived from it via
     * createLogger is stored.
     */
    private val logger = logger.createLogger("DeleteExpiredPushTokenUseCase")
}
