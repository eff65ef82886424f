/*
 * Base settings for a push client. Subclasses override only the hooks they need. Every default
 * returns null, except that logging is off and the logger is a DefaultLogger tagged
 * RuStorePushClient.
 */
package app.push2

import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.clientid.ClientIdCallback
import logger.DefaultLogger
import logger.Logger

abstract class PushClientOptions(private val context: Context) {
    /**
    * Колбэк получения идентификатора клиента.
    */
    open fun getClientIdCallback(): ClientIdCallback? {
        return null
    }

    /**
     * Дополнительные параметры клиента.
     */
    open fun getCustomParams(): Map<String?, Any?>? {
        return null
    }

    /**
     * Определяет, включено ли логирование.
     */
    open fun isLogEnabled(): Boolean {
        return false
    }

    /**
     *  Логгер клиента.
     */
    open fun getLogger(): Logger? {
        // A new logger is created on every call, and it is returned even while isLogEnabled is
        // false.
        return DefaultLogger("RuStorePushClient")
    }

    /**
     * Список дополнительных приложений.
     */
    open fun getAppInfoList(): List<AppInfo>? {
        return null
    }
}
