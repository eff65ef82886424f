package ru.pelraro.synolio.runtime.session

import com.eygraber.uri.Uri
import ru.pelraro.synolio.runtime.ui.Mountable

/**
 * Токен жизненного цикла сессии хоста с JS
 */
interface HostSessionToken {

    /**
     * Получить идентификатор сессии
     */
    val id: String

    /**
     * Получить идетификатор JS модуля, чей жизненный цикл описывает сессия
     */
    val moduleName: String

    /**
     * Присоединить [mountable] в сессию, чтобы можно было реагировать на его жизненный цикл.
     * Можно присоединить несколько [mountable] к сессии
     */
    fun attachMountable(mountable: Mountable)

    /**
     * Уведомить JS, что сессия закрылась, чтобы освободить ресурсы
     */
    fun closeSession()

    /**
     * Отсоединить [mountable]
     */
    fun detachMountable(mountable: Mountable)

    /**
     * Обработать уведомление из JS, используя [uri] как хендлер
     */
    fun handleAction(uri: Uri): Boolean
}
