/*
 * Suspends until the manager's deferred universal promo config is ready and returns it.
 */
package ru.pelraro.cloud.promo.items

import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig

internal class MonetizationConfigLoader(private val manager: InfoBlocksManager) {
    suspend fun run(): UniversalPromoConfig = manager.deferredUniversalPromoConfig.await()
}
