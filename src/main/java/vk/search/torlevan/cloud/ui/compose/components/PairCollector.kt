package vk.search.torlevan.cloud.ui.compose.components

import kotlinx.coroutines.flow.FlowCollector

/** Passes both values of each emitted pair to the callback. */
private class PairCollector(private val onPair: (Int, Int) -> Unit) : FlowCollector<Pair<Int, Int>> {
    /**
     * Splits each pair into its two ints, first then second, for the callback.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        onPair(value.first, value.second)
    }
}
