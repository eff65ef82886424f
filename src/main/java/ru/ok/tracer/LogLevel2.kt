/*
 * Defines a fixed set of log levels, each with a name and a numeric severity. Comparisons use the
 * number, so FATAL (9000) ranks above DEBUG (2000).
 */
package ru.ok.tracer

class LogLevel2 private constructor(private val name: String, private val value: Int) :
    Comparable<LogLevel2> {

    companion object {
        @JvmField
        val FATAL = LogLevel2("FATAL", 9000)
        @JvmField
        val ERROR = LogLevel2("ERROR", 6000)
        @JvmField
        val WARNING = LogLevel2("WARNING", 5000)
        @JvmField
        val NOTICE = LogLevel2("NOTICE", 4000)
        @JvmField
        val INFO = LogLevel2("INFO", 3000)
        @JvmField
        val DEBUG = LogLevel2("DEBUG", 2000)
    }

    override fun compareTo(other: LogLevel2): Int {
        return value.compareTo(other.value)
    }

    /**
     * The hash uses the name while ordering uses the value. Equality is not overridden, so it
     * stays by reference, and only the six companion constants can exist because the constructor
     * is private.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
