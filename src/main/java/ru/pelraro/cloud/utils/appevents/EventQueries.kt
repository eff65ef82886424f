/*
 * Combines two queries over the union of their types. Each side's checker sees only events of its
 * own types, and the combined query keeps the default since of 0.
 */
package ru.pelraro.cloud.utils.appevents

fun combineAnd(left: EventQuery, right: EventQuery): EventQuery =
    EventQuery(left.events + right.events) {
        left.checker(it.filterByType(left)) && right.checker(it.filterByType(right))
    }

infix fun EventQuery.andWith(other: EventQuery) = combineAnd(this, other)

fun combineOr(left: EventQuery, right: EventQuery): EventQuery =
    EventQuery(left.events + right.events) {
        left.checker(it.filterByType(left)) || right.checker(it.filterByType(right))
    }

private fun List<Event>.filterByType(query: EventQuery) = filter { query.events.contains(it.type) }

infix fun EventQuery.orWith(other: EventQuery) = combineOr(this, other)
