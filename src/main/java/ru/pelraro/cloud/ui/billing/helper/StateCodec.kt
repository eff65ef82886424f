/*
 * Converts a State and its immediate predecessor to a flat string and back. encode looks up each
 * state's id by class and uses the serializer under that id; decode splits the string and rebuilds
 * each part by id, giving the predecessor a null predecessor of its own. Only one level of history
 * survives a round trip.
 */
package ru.pelraro.cloud.ui.billing.helper

// Encodes a state as "previous|current", each part being "id&field;field;..."
internal class StateCodec {

    private val stateClassById: Map<Int, Class<out State>> = mapOf(
        1 to State.Shown::class.java,
        2 to State.Closed::class.java,
        3 to State.NotInteracted::class.java
    )

    /**
     * Inverse of stateClassById; serializeState looks up the exact runtime class, so these ids,
     * the serializers and parseState must stay in step.
     */
    private val idByStateClass: Map<Class<out State>, Int> = stateClassById.entries.map { it.value to it.key }.toMap()

    private val serializerById: Map<Int, (State) -> String> = mapOf(
        1 to this::serializeShown,
        2 to this::serializeClosed,
        3 to this::serializeNotInteracted
    )

    fun decode(string: String): State {
        // Destructuring throws if there is no '|'; an empty first part means no predecessor.
        // Example: "|1&100;200" yields Shown(null, 100, 200).
        val (previousStateString, currentStateString) = string.split("|")
        val previous = if (previousStateString.isNotBlank()) parseState(previousStateString, null) else null

        return parseState(currentStateString, previous)
    }

    fun encode(state: State): String {
        val previous = state.previousState?.let { serializeState(it) } ?: ""
        val newState = serializeState(state)

        return "${previous}|${newState}"
    }

    /**
     * Field order must match the serialize methods; an unknown id throws, and a missing or
     * non-numeric field throws from indexing or parsing.
     */
    private fun parseState(string: String, previousState: State?): State {
        val (encodedHeader, encodedFields) = string.split("&")
        val fields = encodedFields.split(";")

        return when (encodedHeader.toInt()) {
            1 -> State.Shown(previousState, fields[0].toLong(), fields[1].toLong())
            2 -> State.Closed(previousState, fields[0].toInt(), fields[1].toLong(), fields[2].toLong())
            3 -> State.NotInteracted(
                previousState,
                fields[0].toInt(),
                fields[1].toLong(),
                fields[2].toLong()
            )
            else -> throw RuntimeException()
        }
    }

    private fun serializeState(state: State): String {
        val id = idByStateClass[state.javaClass] ?: throw RuntimeException()
        val serializer = serializerById[id] ?: throw RuntimeException()

        return id.toString() + "&" + serializer(state)
    }

    private fun serializeShown(state: State): String {
        val casted = state as State.Shown

        return casted.whenever.toString() + ";" + casted.lastShown.toString()
    }

    private fun serializeClosed(state: State): String {
        val casted = state as State.Closed

        return casted.closedCountInPeriod.toString() + ";" +
                casted.firstClosedInPeriod.toString() + ";" +
                casted.lastClosedInPeriod.toString()
    }

    private fun serializeNotInteracted(state: State): String {
        val casted = state as State.NotInteracted

        return casted.closedCountInPeriod.toString() + ";" +
                casted.firstNotInteractedInPeriod.toString() + ";" +
                casted.lastNotInteractedInPeriod.toString()
    }
}
