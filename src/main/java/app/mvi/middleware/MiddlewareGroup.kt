/*
 * Runs init and clear on each child in list order and recurses through nested groups, so a single
 * call reaches the whole tree.
 */
package app.mvi.middleware

import com.vk.mvi.MviState

class MiddlewareGroup<State : MviState>(
    override val gateway: Gateway<State, *, *, *, *, *>,
    val middlewares: List<Middleware<State>>,
) : Middleware<State> {
    override fun clear() {
        middlewares.forEach {
            it.clear()
        }
    }

    override fun init() {
        middlewares.forEach {
            it.init()
        }
    }
}
