package reducer

import com.vk.mvi.MviPatch
import com.vk.mvi.MviState

/**
 * Immutable patch reducer
 */
fun interface Reducer<State : MviState, Patch : MviPatch> {

    /**
     * Filters out patches that cannot be reduced
     */
    fun accepts(patch: Patch): Boolean = true

    /**
     * Reduces new [state] using given [patch]
     */
    fun reduce(state: State, patch: Patch): State
}
