/*
 * Keeps a lazily built list of n_2 entries, each made from a VkOAuthService and a number, and
 * answers membership checks against it. e() returns the same cached list on every call.
 */
package app.auth.oauth

import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.di.c_2
import com.vk.auth.oauth.n_2

/**
 * Каталог OAuth-сервисов.
 * Список создаётся лениво при первом обращении.
 */
class OAuthServiceCatalog : c_2 {

    private val services by lazy { createServiceList() }

    private fun createServiceList(): List<n_2> {
        return ArrayList<n_2>().apply {
            runCatching { add(n_2(VkOAuthService.ESIA, 1)) }
            runCatching { add(n_2(VkOAuthService.TINKOFF, 4)) }

            runCatching { add(n_2(VkOAuthService.SBER, 1)) }
            runCatching { add(n_2(VkOAuthService.ALFA, 1)) }
            runCatching { add(n_2(VkOAuthService.VTB, 1)) }
        }
    }

    override fun d(service: VkOAuthService): Boolean {
        // Linear scan comparing each entry's a() with the service. For example, TINKOFF matches
        // the second entry and VTB the fifth.
        return services.firstOrNull { it.a() == service } != null
    }

    /**
     * Возвращает список сервисов.
     */
    override fun e() = services
}
