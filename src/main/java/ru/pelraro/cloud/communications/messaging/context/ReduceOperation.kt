/*
 * Merges a list of condition results into one Boolean with logical or, or logical and.
 */
package ru.pelraro.cloud.communications.messaging.context

enum class ReduceOperation(
        val evaluate: (List<Boolean>) -> Boolean
) {
    Or({ it.reduce { acc, next -> acc || next } }),
    And({ it.reduce { acc, next -> acc && next } })
    ;
}
