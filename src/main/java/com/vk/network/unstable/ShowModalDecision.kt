package com.vk.network.unstable

/**
 * Whether to show a modal notification, and whether it can be dismissed or blocks.
 */
enum class ShowModalDecision {

    // Показывать ничего не нужно
    SKIP,

    // Показываем модальное уведомление, которое можно закрыть
    SHOW_DISMISSABLE,

    // Показываем блокирующее модальное уведомление
    SHOW_BLOCKING,

    // Показываем блокирующее модальное уведомление или пересоздаём его
    SHOW_OR_RECREATE_BLOCKING;
}
