/*
 * Interface whose only shown implementation exposes a fixed root flag as read-only.
 */
package app.root

interface RootState {
    class RootStateImpl(private val root: Boolean) : RootState {
        val isRoot: Boolean
            get() = root
    }
}
