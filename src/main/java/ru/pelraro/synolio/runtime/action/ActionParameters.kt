/*
 * Wraps a map of action parameters whose values may be null and delegates every Map read to it;
 * toActionParameters returns an existing instance unchanged instead of wrapping it again.
 */
package ru.pelraro.synolio.runtime.action

data class ActionParameters(private val params: Map<String, String?>): Map<String, String?> by params {

    companion object {
        /**
         * When keys repeat, the last pair wins.
         */
        fun of(vararg params: Pair<String, String>): ActionParameters {
            return ActionParameters(params.toMap())
        }
    }
}

fun Map<String, String?>.toActionParameters(): ActionParameters {
    return if (this is ActionParameters) {
        this
    } else {
        ActionParameters(this)
    }
}
