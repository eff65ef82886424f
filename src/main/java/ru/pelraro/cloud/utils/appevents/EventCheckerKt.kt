/*
 * Builds composite checkers with infix and/or: the result declares the union of both type sets,
 * and each side's predicate sees only events of its own types.
 */
package ru.pelraro.cloud.utils.appevents

infix fun EventChecker.and(other: EventChecker): EventChecker {
    return combineAnd(this, other)
}

infix fun EventChecker.or(other: EventChecker): EventChecker {
    return combineOr(this, other)
}

/**
 * Keeps events whose type is in the checker's types, so an empty type set always passes an empty
 * list.
 */
private fun filterEvents(events: List<Event>, checker: EventChecker): List<Event> =
    events.filter {
        checker.types.contains(it.type)
    }

fun combineAnd(left: EventChecker, right: EventChecker): EventChecker =
    EventChecker(
        types = left.types + right.types,
        checker = { events ->
            left.checker(filterEvents(events, left)) && right.checker(filterEvents(events, right))
        }
    )

fun combineOr(left: EventChecker, right: EventChecker): EventChecker =
    EventChecker(
        types = left.types + right.types,
        checker = { events ->
            left.checker(filterEvents(events, left)) || right.checker(filterEvents(events, right))
        }
    )
