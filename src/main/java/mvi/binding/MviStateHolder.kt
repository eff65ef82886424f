/*
 * Serializes updates under a reentrant lock and turns them into callbacks. The first update,
 * detected by a null stored state, fires onFirstContent before onStateChanged. Later updates fire
 * only onStateChanged.
 */
package mvi.binding

import com.vk.mvi.MviState
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class MviStateHolder<Content, State: MviState> {

    private val lock = ReentrantLock()

    private var state: State? = null
    private var content: Content? = null

    fun update(content: Content, state: State) {
        lock.withLock {
            if (this.state == null) {
                content.onFirstContent()
            }
            this.state = state
            content.onStateChanged(state)
            this.content = content
        }
    }

    abstract fun Content.onStateChanged(state: State)
    abstract fun Content.onFirstContent()
}
