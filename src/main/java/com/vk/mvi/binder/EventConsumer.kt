/*
 * Receives events that MviBinder delivers, after transformation, on the consume context.
 */
package com.vk.mvi.binder

import com.vk.mvi.MviEvent

interface EventConsumer<in Event : MviEvent> {

    fun accept(event: Event)
}
