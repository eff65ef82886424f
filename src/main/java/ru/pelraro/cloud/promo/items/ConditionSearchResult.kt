/*
 * Checks every info block condition at once and returns the first match in priority order, or null
 * if none matches.
 */
package ru.pelraro.cloud.promo.items

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition

internal class ConditionSearchResult(private val manager: InfoBlocksManager) {
    suspend fun run(scope: CoroutineScope): InfoBlockCondition? {
        val conditions = manager.infoBlockConditions
        // The list is sorted before the checks start, so the result follows priority order and not
        // the order in which checks finish; awaitAll waits for all checks and rethrows the first
        // failure.
        return conditions
            .sortedWith(ConditionComparator()) //сортируем по приоритетам, меньше - раньше
            .map {
                scope.async {
                    checkCondition(manager, it)
                }
            }.awaitAll()
            .find { it != null }
    }

    private class ConditionComparator : Comparator<InfoBlockCondition> {
        /**
         * A lower priority value sorts first, so a condition with priority 1 comes before one with
         * 3.
         */
        override fun compare(first: InfoBlockCondition, second: InfoBlockCondition) =
            compareValues(first.priority.priority, second.priority.priority)
    }
}
