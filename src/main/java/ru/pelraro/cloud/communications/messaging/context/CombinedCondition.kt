package ru.pelraro.cloud.communications.messaging.context

/**
 * Folds the results of its parts with reducer. With no parts there is no condition, so it holds.
 */
data class CombinedCondition(
    val data: List<ConditionContext>,
    val reducer: ReduceOperation
) : ConditionContext {
    override fun check(contexts: List<MessageContext>): Boolean =
        data.isEmpty() || reducer.evaluate(data.map { it.check(contexts) })
}
