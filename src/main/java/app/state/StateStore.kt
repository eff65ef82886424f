package app.state

/**
 * Receives every content/state pair a screen renders; [clear] resets it.
 */
interface StateSink<Content, State> {
    fun update(content: Content, state: State)
    fun clear()
}

/**
 * Set up by the block given to [createStore] before the store is made.
 */
class StoreBuilder<Content, State> internal constructor()

/**
 * Runs [block] on a new builder and returns a store that keeps the latest content and state it was
 * given, until [StateSink.clear].
 */
fun <Content, State> createStore(block: (StoreBuilder<Content, State>) -> Unit): StateSink<Content, State> {
    block(StoreBuilder())
    return LatestStateSink()
}

private class LatestStateSink<Content, State> : StateSink<Content, State> {
    @Volatile
    private var latest: Pair<Content, State>? = null

    override fun update(content: Content, state: State) {
        latest = content to state
    }

    override fun clear() {
        latest = null
    }
}
