/*
 * Optionally reloads cloud service data, never letting a failure escape to the caller.
 */
package ru.pelraro.cloud.promo.items

import ru.pelraro.cloud.service.CloudServiceHelper

import vk.team.cloud.logger.facade.CloudLogger

class FolderDeletePromoItem {

    fun refreshQuotaSafely(context: Any?, shouldRefreshQuota: Boolean) {
        // Failures are logged at debug level, tagged with the context's class name or, for a null
        // context, this class's name.
        runCatching {
            if (shouldRefreshQuota) CloudServiceHelper.reloadAll()
        }.onFailure {
            // ошибку не пробрасываем, только логируем
            CloudLogger.logDebug(
                context?.javaClass?.name ?: FolderDeletePromoItem::class.java.name,
                msg = { it.toString() }
            )
        }
    }
}
