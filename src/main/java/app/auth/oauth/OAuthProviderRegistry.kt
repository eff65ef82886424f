/*
 * Maps each VkOAuthService value to its provider classes. a() exposes a lazily built list of nine
 * services, and d() checks membership in that list. b() returns a view provider for SBER and
 * TINKOFF only. c() constructs the OAuth implementation for a service. Neither b() nor c() reads
 * the cached list, so these methods may be called in any order.
 */
package app.auth.oauth

import android.content.Context
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.VkOAuthService.*
import com.vk.auth.oauth.di.OAuthImplementationNotFound
import com.vk.auth.oauth.di.b_2
import com.vk.auth.oauth.i_2
import com.vk.auth.oauth.ui.a_2
import com.vk.oauth.alfa.oauth.VkAlfaOAuthProvider
import com.vk.oauth.esia.VkEsiaOAuthProvider
import com.vk.oauth.google.VkGoogleOAuthProvider
import com.vk.oauth.mail.VkMailOAuthProvider
import com.vk.oauth.ok.VkOkOAuthProvider
import com.vk.oauth.sber.oauth.SberViewProvider
import com.vk.oauth.sber.oauth.VkSberOAuthProvider
import com.vk.oauth.tinkoff.oauth.TinkoffViewProvider
import com.vk.oauth.tinkoff.oauth.VkTinkoffOAuthProvider
import com.vk.oauth.yandex.VkYandexOAuthProvider
import passkey.PasskeyOAuthProvider

/**
 * Реестр OAuth-провайдеров.
 *
 * Список сервисов создаётся лениво при первом обращении;
 * создание провайдеров этот список не затрагивает.
 */
class OAuthProviderRegistry : b_2 {

    /**
     * Built once, on the first call to a() or d(). Kotlin's default lazy is synchronized, so
     * concurrent first calls share one list.
     */
    private val services by lazy {
        createServices()
    }

    /**
     * Each add sits in its own runCatching. A throwable from one entry is swallowed, and the
     * remaining entries are still added in order.
     */
    private fun createServices(): List<VkOAuthService> {
        return ArrayList<VkOAuthService>().apply {
            runCatching { add(ALFA) }
            runCatching { add(ESIA) }
            runCatching { add(GOOGLE) }
            runCatching { add(MAILRU) }
            runCatching { add(OK) }
            runCatching { add(PASSKEY) }
            runCatching { add(SBER) }
            runCatching { add(TINKOFF) }
            runCatching { add(YANDEX) }
        }
    }

    /**
     * Возвращает список доступных сервисов.
     */
    override fun a(): List<VkOAuthService> = services

    /**
     * Возвращает провайдер интерфейса для SBER и TINKOFF.
     *
     * Для остальных сервисов, а также если провайдер не удалось
     * создать, возвращает null.
     */
    override fun b(service: VkOAuthService): a_2? {
        // Any service other than SBER or TINKOFF gets null without anything being constructed.
        return when (service) {
            SBER -> {
                // A throwable from the constructor becomes null instead of propagating, the same
                // result as an unsupported service.
                runCatching { SberViewProvider() }.getOrNull()
            }

            TINKOFF -> {
                runCatching { TinkoffViewProvider() }.getOrNull()
            }

            else -> null
        }
    }

    /**
     * Создаёт OAuth-реализацию для сервиса; если её нет или создать
     * её не удалось, выбрасывает OAuthImplementationNotFound.
     */
    override fun c(context: Context, service: VkOAuthService): i_2 {
        // Both a constructor failure and the else branch give null from getOrNull, and the elvis
        // turns either into OAuthImplementationNotFound for the requested service. For example,
        // c(context, VTB) has no branch, reaches else and throws.
        return runCatching {
            when (service) {
                ALFA -> VkAlfaOAuthProvider()
                ESIA -> VkEsiaOAuthProvider()
                GOOGLE -> VkGoogleOAuthProvider()
                MAILRU -> VkMailOAuthProvider()
                // Only OK, PASSKEY, SBER and YANDEX receive the Context; the other providers take
                // no arguments.
                OK -> VkOkOAuthProvider(context)
                PASSKEY -> PasskeyOAuthProvider(context)
                SBER -> VkSberOAuthProvider(context)
                TINKOFF -> VkTinkoffOAuthProvider()
                YANDEX -> VkYandexOAuthProvider(context)
                else -> null
            }
        }.getOrNull() ?: throw OAuthImplementationNotFound(service)
    }

    /**
     * Answers from the lazy list, so the first call here builds it. VTB gives false because it is
     * never added.
     */
    override fun d(service: VkOAuthService): Boolean {
        return services.contains(service)
    }
}
