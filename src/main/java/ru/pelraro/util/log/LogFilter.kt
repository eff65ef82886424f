/*
 * Rewrites a log string by passing it through a set of constraints in turn, each taking the
 * previous one's output. Constraints are given directly or built from param formats through
 * Constraints.newParamNamedConstraint. If any constraint throws an Exception, the whole result is
 * replaced by a fixed error text rather than the partly filtered string.
 */
package ru.pelraro.util.log

import ru.pelraro.util.log.FilteringStrategy.Constraint
import ru.pelraro.util.log.Formats.ParamFormat

class LogFilter() {

    /**
     * mutableSetOf gives a LinkedHashSet, so constraints run in the order they were first added,
     * and re-adding an equal one has no effect.
     */
    private val filters = mutableSetOf<Constraint>()

    constructor(vararg constraints: Constraint) : this() {
        addTokenConstraints(*constraints)
    }

    constructor(vararg formats: ParamFormat) : this() {
        addTokenConstraints(*formats)
    }

    constructor(formats: List<ParamFormat>) : this() {
        formats.forEach { addFormat(it) }
    }

    private fun addFormat(format: ParamFormat) {
        filters.add(Constraints.newParamNamedConstraint(format))
    }

    fun addTokenConstraints(vararg constraints: Constraint) {
        filters.addAll(constraints)
    }

    fun filter(string: String): String {
        return filterWith(string, filters)
    }

    fun addTokenConstraints(vararg formats: ParamFormat) {
        formats.forEach { addFormat(it) }
    }

    companion object {
        private const val ERROR_LOG_FILTER = "Exception occurred while filter logs"

        @JvmStatic
        fun filterWith(string: String, vararg constraints: Constraint): String {
            return filterWith(string, constraints.asList())
        }

        @JvmStatic
        fun filterWith(string: String, constraints: Collection<Constraint>): String {
            return try {
                constraints.fold(string) { accumulator, constraint -> constraint.apply(accumulator) }
            } catch (th: Exception) {
                ERROR_LOG_FILTER
            }
        }
    }
}
