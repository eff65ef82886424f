package app.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Даёт доступ к контексту и позволяет запускать активность для получения результата.
 **/

interface LifecycleListener {
    /**
     * Возвращает контекст Android
     */
    fun requireContext(): Context

    /**
     * Открывает новую вложенную активность, как [Fragment.startActivityForResult]
     *
     * @param intent Описание действий, которые должны быть выполнены
     * @param requestCode Код запроса
     * @param options дополнительные параметры запуска
     */
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle? = null)
}
