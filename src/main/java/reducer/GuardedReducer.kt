/*
 * Wraps a Reducer so apply reduces a patch only if accepts allows it. A rejected patch returns
 * null instead of the old state.
 */
package reducer

import com.vk.mvi.MviPatch
import com.vk.mvi.MviState

/**
 * Restricts reducers to specific subsets of patches
 */
internal class GuardedReducer<State : MviState, Patch : MviPatch>(
    private val reducer: Reducer<State, Patch>
) {

    fun apply(state: State, patch: Patch): State? {
        return if (reducer.accepts(patch)) reducer.reduce(state, patch) else null
    }

}
