package team.vk.cloud.synolio.api

import androidx.activity.ComponentActivity

/**
 * Host hook for deeplinks the Synolio navigation cannot resolve itself.
 */
interface CustomDeeplinkProcessor {
    
    /**
     * Обработать deeplink
     *
     * @param activity текущий контекст активити
     * @param url строка deeplink для обработки
     * @return true, если удалось обработать данную deeplink, иначе false
     */
    fun handleDeeplink(activity: ComponentActivity, url: String): Boolean
}
