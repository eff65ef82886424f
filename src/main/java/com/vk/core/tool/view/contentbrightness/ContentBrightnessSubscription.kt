package com.vk.core.tool.view.contentbrightness

/**
 * Управляет результатом подписки.
 */
interface ContentBrightnessSubscription {

    /**
     * Запрашивает следующий sample.
     */
    fun refresh()

    /**
     * Отключает вью цели от обработчика рассчёта.
     */
    fun dispose()
}
