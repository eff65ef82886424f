package ru.pelraro.cloud.communications.messaging.context

/**
 * Builds a condition from context levels: each inner list names checkers that must all hold, and
 * the condition holds when any inner list does. An unknown name throws.
 */
class ConditionBuilder {
    fun build(levels: List<List<String>>): ConditionContext = CombinedCondition(
        levels.map { names ->
            CombinedCondition(names.map { checkers.getValue(it)(it) }, ReduceOperation.And)
        },
        ReduceOperation.Or
    )

    /** The levels a built condition came from, for storing it. */
    fun toContextLevel(condition: ConditionContext?): List<List<String>> =
        (condition as? CombinedCondition)?.data.orEmpty().map { level ->
            (level as? CombinedCondition)?.data.orEmpty().mapNotNull { (it as? ContextChecker)?.raw }
        }
}
