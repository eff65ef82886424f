/*
 * Holds one Compose boolean state, built from initialFlag on the first getFlag call and shared by
 * every later caller.
 */
package ui.snapshot

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Флаг в виде [State], создаваемого лениво при первом обращении.
 */
object SnapshotFlags {

    private var initialFlag: Boolean = false

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
     * state.
     */
    private val lazyState: Lazy<MutableState<Boolean>> = lazy { createState() }

    private fun getState(): MutableState<Boolean> {
        return lazyState.value
    }

    fun getFlag(): State<Boolean> {
        return getState()
    }

    private fun createState(): MutableState<Boolean> =
        mutableStateOf(initialFlag)
}
