/*
 * Converts a State and its direct previous State to a string and back. serialize writes
 * "previous|current", and each part is "id&fields" with the fields joined by ';'. The previous
 * part is empty when there is no previous state. Only one level of history survives: the previous
 * state's own previous is not written, and it comes back as null. Example: a Closed state with
 * count 2, first 100 and last 200 and no previous becomes "|2&2;100;200".
 */
package ru.pelraro.cloud.ui.billing.helper

class Serializer {
    /**
     * The ids here, in idToSerializer and in parseState must stay in step, and so must the field
     * order used for writing and for parsing.
     */
    private val idToStateClass: Map<Int, Class<out State>> = mapOf(
        1 to State.Shown::class.java,
        2 to State.Closed::class.java,
        3 to State.NotInteracted::class.java,
    )

    private val stateClassToId: Map<Class<out State>, Int> =
        idToStateClass.map { (k, v) -> v to k }.toMap()

    private val idToSerializer: Map<Int, (State) -> String> = mapOf(
        1 to { value ->
            (value as State.Shown).whenever.toString() + ";" + value.lastShown
        },
        2 to { value ->
            (value as State.Closed).closedCountInPeriod.toString() + ";" +
                    value.firstClosedInPeriod.toString() + ";" +
                    value.lastClosedInPeriod.toString()
        },
        3 to { value ->
            (value as State.NotInteracted).closedCountInPeriod.toString() + ";" +
                    value.firstNotInteractedInPeriod.toString() + ";" +
                    value.lastNotInteractedInPeriod.toString()
        }
    )

    /**
     * Malformed input fails with an exception. A missing '&' or field gives
     * IndexOutOfBoundsException, a non-numeric field gives NumberFormatException, and an unknown
     * id gives RuntimeException.
     */
    private fun parseState(string: String, previous: State?): State {
        val type = string.split("&")[0]
        val substrings = string.split("&")[1].split(";")
        return when (type.toInt()) {
            1 -> State.Shown(
                previous,
                whenever = substrings[0].toLong(),
                substrings[1].toLong()
            )
            2 -> State.Closed(
                previous,
                substrings[0].toInt(),
                substrings[1].toLong(),
                substrings[2].toLong()
            )
            3 -> State.NotInteracted(
                previous,
                substrings[0].toInt(),
                substrings[1].toLong(),
                substrings[2].toLong()
            )
            else -> throw RuntimeException()
        }
    }

    private fun serializeStateOnly(state: State): String {
        // The lookup uses the exact runtime class, so a state whose class is not one of the three
        // mapped classes throws.
        val stateId = stateClassToId[state.javaClass] ?: throw RuntimeException()
        val format = idToSerializer[stateId] ?: throw RuntimeException()
        return stateId.toString() + "&" + format(state)
    }

    fun deserialize(string: String): State {
        val substrings = string.split("|")
        val previousState = if (substrings[0].isNotBlank()) {
            parseState(substrings[0], null)
        } else {
            null
        }
        return parseState(substrings[1], previousState)
    }

    fun serialize(state: State): String {
        val previousStateString = state.previousState?.let { serializeStateOnly(it) } ?: ""
        return previousStateString + "|" + serializeStateOnly(state)
    }
}
