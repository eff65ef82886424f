/*
 * Declares an event stream that callers subscribe to and emit into.
 */
package com.vk.mvi

interface MviEvents<Event : MviEvent> {

    fun subscribe(onEvent: (Event) -> Unit): Cancellable

    fun emit(event: Event)
}
