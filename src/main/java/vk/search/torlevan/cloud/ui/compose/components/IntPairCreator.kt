package vk.search.torlevan.cloud.ui.compose.components

/** Combines two ints into a pair. */
private class IntPairCreator {
    /**
     * Pairs first with second in that order, no other change.
     */
    suspend fun createPair(first: Int, second: Int): Pair<Int, Int> = first to second
}
