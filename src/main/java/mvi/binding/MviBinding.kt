/*
 * Setter contract for an MVI state listener and for a renderer built from a store builder.
 */
package mvi.binding

import app.state.StoreBuilder
import com.vk.mvi.MviState

interface MviBinding<Content: Any, State: MviState> {
    fun setStateListener(block: ((Content, State) -> Unit)?)
    fun setRenderer(block: ((StoreBuilder<Content, State>) -> Unit)?)
}
