package com.vk.mvi.subscriber

import com.vk.mvi.Clearable

/**
 * Интерфейс потока событий [Item], которые доставляются в функцию-обработчик
 */
interface Collectable<Item> {
    /**
     * При вызове этой функции подписывается функция-обработчик [onNext] на элементы стейт-машины,
     * возвращается объект-подписка [Clearable]
     */
    val collect: (onNext: (Item) -> Unit) -> Clearable
}
