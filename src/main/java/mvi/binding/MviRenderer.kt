/*
 * Receives content and state from MviStateHolder.update and passes them on. The state listener
 * runs on the main thread through MainThread.runOnMain, while the renderer store is updated on the
 * calling thread. Callbacks are installed through bind, which exposes the inner StateBinding. Both
 * clear methods set every callback to null.
 */
package mvi.binding

import app.state.StateSink
import app.state.StoreBuilder
import app.state.createStore
import com.vk.mvi.Cancellable
import com.vk.mvi.MviState
import threading.MainThread

class MviRenderer<Content: Any, State: MviState>: MviStateHolder<Content, State>(), Cancellable {
    private var contentListener: ((Content) -> Unit)? = null
    private var contentClearListener: ((Content) -> Unit)? = null
    private var stateListener: ((Content, State) -> Unit)? = null
    private var renderer: StateSink<Content, State>? = null

    private val binding = StateBinding()

    fun bind(block: (MviBinding<Content, State>) -> Unit) = block(binding)

    override fun Content.onStateChanged(state: State) {
        // The listener call is posted to the main thread, but the renderer update below runs
        // synchronously, still inside the holder's lock.
        MainThread.runOnMain { dispatchState(this, state) }
        renderer?.update(this, state)
    }

    override fun Content.onFirstContent() {
        MainThread.runOnMain { dispatchContent(this) }
    }

    override fun clear() {
        binding.clear()
    }

    /**
     * Runs on the main thread once per holder, when the first state arrives.
     */
    private fun dispatchContent(content: Content) {
        contentListener?.invoke(content)
        renderer?.clear()
    }

    private fun dispatchState(content: Content, state: State) {
        stateListener?.invoke(content, state)
    }

    private inner class StateBinding: MviBinding<Content, State>, Cancellable {

        override fun setStateListener(block: ((Content, State) -> Unit)?) {
            stateListener = block
        }

        override fun setRenderer(block: ((StoreBuilder<Content, State>) -> Unit)?) {
            // Passing null removes the renderer. Otherwise a new store is built from the block and
            // replaces any previous one.
            renderer = block?.let { createStore<Content, State>(it) }
        }

        override fun clear() {
            contentListener = null
            contentClearListener = null
            stateListener = null
            renderer = null
        }
    }
}
