/*
 * Supplies the image retry limit from remote parameters and a debug logging helper that prefixes
 * image-loading messages and logs any accompanying error as a separate entry.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger.cLogD

val retryLimit: Int
    get() = remoteRetryLimit()

/**
 * Логирование в дебаге при загрузке иконки
 */
internal fun Any.logImageLoading(msg: String, e: Throwable?) {
    logLoading(msg, e)
}

/**
 * A zero or negative remote value falls back to 10; for example, -1 yields 10.
 */
private fun remoteRetryLimit(): Int = RemoteParams.getInstance().imageRetryLimit()
    .takeIf { it > 0 } ?: 10

private fun loadingMessage(m: String) = "image_loading: $m"

private fun Throwable.describeError() = "$this"

private fun Any.logLoading(msg: String, e: Throwable? = null) {
    cLogD(clazz = javaClass, debugOnly = true) { loadingMessage(msg) }
    if (e != null) {
        cLogD { e.describeError() }
    }
}
