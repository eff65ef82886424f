/*
 * Exposes an MviStore's events and state as Collectables over its bound observe methods.
 */
package com.vk.mvi.subscriber

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviState
import com.vk.mvi.MviStore

/**
 * Each collect call passes its handler straight to this store's observeEvents.
 */
fun <S : MviState, A : MviAction, E : MviEvent> MviStore<S, A, E>.eventSubscriber(): Collectable<E> =
    CollectableWrapper(this::observeEvents)

fun <S : MviState, A : MviAction, E : MviEvent> MviStore<S, A, E>.stateSubscriber(): Collectable<S> =
    CollectableWrapper(this::observeState)
