package com.vk.mvi.binder

import com.vk.mvi.Cancellable
import com.vk.mvi.MviEvent
import com.vk.mvi.MviState
import com.vk.mvi.subscriber.Collectable

/**
 * Wires MVI component streams ([Collectable]) to [EventConsumer]s and
 * [StateConsumer]s.
 *
 * Every subscription the binder creates is kept in [disposables] and is
 * cleared through the [BinderLifecycleMode] it was bound with. Incoming
 * items are handled on [bindingContext] and delivered on the consume context.
 */
class MviBinder(private val bindingContext: BindingContext = BindingContext.mainContext) {

    // Default mode: runs no actions and ignores state listeners.
    var lifecycleMode: BinderLifecycleMode = object : BinderLifecycleMode {
        // Leaves the action unrun, so with this mode no event or state ever reaches its consumer.
        override fun runWhenActive(action: () -> Unit) {
        }

        // Leaves the listener unregistered; onDestroy callbacks registered through this mode never
        // fire, so subscriptions stay open.
        override fun addStateListener(stateListener: BinderLifecycleMode.BindStateListener) {
        }
    }

    /**
     * Every bound subscription is appended and never removed here, so the list grows with each
     * bind call.
     */
    val disposables = mutableListOf<Cancellable>()

    /** Subscribes [eventConsumer] to this component's events. */
    fun <Event : MviEvent> Collectable<Event>.bindEvents(
        lifecycleMode: BinderLifecycleMode = this@MviBinder.lifecycleMode,
        consumeContext: BindingContext = BindingContext.mainContext,
        eventConsumer: EventConsumer<Event>,
    ) {
        // Identity transform: events reach the consumer unchanged.
        bindTransformedEvents(lifecycleMode, consumeContext, eventConsumer) { it }
    }

    /** Subscribes [eventConsumer] to this component's events projected by [eventTransform]. */
    fun <Event : MviEvent, ViewEvent : MviEvent> Collectable<Event>.bindTransformedEvents(
        lifecycleMode: BinderLifecycleMode,
        consumeContext: BindingContext,
        eventConsumer: EventConsumer<ViewEvent>,
        eventTransform: (Event) -> ViewEvent,
    ) {
        // The transform runs on bindingContext; only delivery moves to consumeContext, so
        // eventTransform must be safe on the binding side.
        val subscription = collect { event ->
            bindingContext.execute {
                val transformEvent = eventTransform.invoke(event)
                consumeContext.execute {
                    // Checked at delivery time, so an event arriving while inactive is dropped
                    // rather than buffered.
                    lifecycleMode.runWhenActive {
                        eventConsumer.accept(transformEvent)
                    }
                }
            }
        }
        disposables.add(subscription)
        // Ties the subscription's lifetime to the mode; without this the stream keeps collecting
        // after destroy.
        lifecycleMode.onDestroy {
            subscription.clear()
        }
    }

    /**
     * Subscribes [stateConsumer] to this component's states projected by
     * [stateTransform]. A state equal to the last delivered one is skipped.
     */
    fun <State : MviState, ViewState : MviState> Collectable<State>.bindStates(
        lifecycleMode: BinderLifecycleMode = this@MviBinder.lifecycleMode,
        consumeContext: BindingContext = BindingContext.mainContext,
        stateConsumer: StateConsumer<ViewState>,
        stateTransform: (State) -> ViewState,
    ) {
        // Last distinct view state, shared by every item of this one subscription; starts null so
        // the first state is always delivered.
        var state: ViewState? = null
        val subscription = collect { input ->
            bindingContext.execute {
                val viewState = stateTransform(input)
                // Uses equals, so a new but equal ViewState instance is skipped too.
                if (state == viewState) {
                    return@execute
                }
                // Recorded before delivery, so a state dropped by an inactive runWhenActive still
                // counts as delivered and an equal one after it is skipped as well.
                state = viewState
                consumeContext.execute {
                    lifecycleMode.runWhenActive {
                        stateConsumer.accept(viewState)
                    }
                }
            }
        }
        disposables.add(subscription)
        // Same teardown as for events: clearing on destroy stops collection.
        lifecycleMode.onDestroy {
            subscription.clear()
        }
    }
}
