package miniapp.launch

import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import java.util.UUID

/**
 *
 * @property urlToLoad ссылка, которая должна быть открыта в просмотре
 *
 * @property appId  идентификатор приложения
 *
 * @property isCacheable флаг, отвечающий за возможность кэширования URL страницы.
 *
 * */
sealed class LaunchParams {

    /**
     * This may be null for both launch kinds.
     */
    abstract val urlToLoad: String?
    abstract val appId: Long
    /**
     * Each subclass derives this differently: Page from its flag, App from the application data.
     */
    abstract val isCacheable: Boolean

    /**
     * Параметры запуска для страниц по прямому URL.
     * @property shouldAppendVkUiQueries флаг, отвечающий за возможность добавления параметров vkUI к URL
     *
     * @property isVkUi флаг, отвечающий за возможность инициализации vkUI бриджа
     *
     * @property headers заголовки HTTP-запроса
     *
     * @property canCache флаг, отвечающий за возможность кэширования URL страницы.
     * @property appId  идентификатор приложения
     * @property urlToLoad ссылка, которая должна быть открыта в просмотре
     * @property isUserBanned true если пользователь, запустивший мини-приложение, находится в чёрном списке
     * */
    data class Page(
        override val urlToLoad: String?,
        override val appId: Long,
        val shouldAppendVkUiQueries: Boolean = true,
        val isVkUi: Boolean = true,
        val headers: Map<String, String> = emptyMap(),
        val isUserBanned: Boolean = false,
        val canCache: Boolean = false,
        var adConfig: WebAdConfig? = null,
    ) : LaunchParams() {
        /**
         * This mirrors canCache, so pages are not cacheable unless the caller opts in.
         */
        override val isCacheable: Boolean
            get() = canCache
    }

    /**
     * Параметры запуска для страниц по диплинкам.
     *
     * @property app мини-приложение
     * @property urlToLoad ссылка, которая должна быть открыта в просмотре
     * @property source источник запуска
     * @property dialogId id диалога, из которого был запущен wb-вью
     * @property entryPoint аналитический параметр для отслеживания источника запуска wb-вью.
     * @property measuringSessionId id, используемый для идентификации запуска, чтобы соединить логи событий запуска и открытия wb-вью приложения.
     * @property originalUrl ссылка диплинка
     * @property isUserBanned true если пользователь, запустивший мини-приложение, находится в чёрном списке
     * */
    data class App(
        var app: WebApiApplication,
        override val urlToLoad: String?,
        val source: String? = null,
        var dialogId: Long? = null,
        val originalUrl: String? = null,
        val entryPoint: MiniAppEntryPoint = MiniAppEntryPoint.UNKNOWN,
        val measuringSessionId: UUID? = null,
        val isUserBanned: Boolean = false,
        val specialUrl: String? = null,
    ) : LaunchParams() {
        /**
         * This is read from the current app on every access, because app is a var and may be
         * replaced.
         */
        override val appId: Long
            get() = app.r()

        /**
         * Возможность кэшировать страницу определяется данными мини-приложения.
         * */
        override val isCacheable: Boolean
            get() = !app.U() || app.g()
    }
}
