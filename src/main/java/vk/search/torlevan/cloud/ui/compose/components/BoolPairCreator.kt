/*
 * Builds a pair from two booleans, first value then second.
 */
package vk.search.torlevan.cloud.ui.compose.components

private class BoolPairCreator {
    suspend fun createBoolPair(first: Boolean, second: Boolean): Pair<Boolean, Boolean> = first to second
}
