package ru.pelraro.util.log

import ru.pelraro.util.log.FilteringStrategy.Constraint

/**
 * A tagged logger; every instance writes through the one shared [CascadeLogHandler].
 */
interface Log {
    fun d(string: String)
    fun e(string: String)
    fun i(string: String)
    fun v(string: String)
    fun w(string: String)

    fun d(string: String, th: Throwable)
    fun e(string: String, th: Throwable)
    fun i(string: String, th: Throwable)
    fun v(string: String, th: Throwable)
    fun w(string: String, th: Throwable)

    fun d(tag: String, string: String)
    fun e(tag: String, string: String)
    fun i(tag: String, string: String)
    fun v(tag: String, string: String)
    fun w(tag: String, string: String)

    fun d(tag: String, string: String, th: Throwable)
    fun e(tag: String, string: String, th: Throwable)
    fun i(tag: String, string: String, th: Throwable)
    fun v(tag: String, string: String, th: Throwable)
    fun w(tag: String, string: String, th: Throwable)

    companion object {
        internal val FIRST_LEVEL_HANDLER = CascadeLogHandler().apply {
            addHandler(AdbLogHandler(Level.V))
            setFilterStrategy(FilteringStrategies.getFilterSensitiveDataStrategy())
        }

        @JvmStatic
        fun getLog(tag: String): Log = LogImpl(tag)

        /**
         * The tag is the class's [LogConfig.logTag] when given, else its simple name.
         */
        @JvmStatic
        fun getLog(clazz: Class<*>): Log {
            val tag = clazz.getAnnotation(LogConfig::class.java)?.logTag
            return LogImpl(if (tag.isNullOrEmpty()) clazz.simpleName else tag)
        }

        @JvmStatic
        fun getLog(owner: Any): Log = getLog(owner.javaClass)

        /**
         * Returns once everything logged so far has reached the handlers and they have committed.
         */
        @JvmStatic
        fun commit() = FIRST_LEVEL_HANDLER.commit()

        /**
         * Replaces every handler, the default logcat one included.
         */
        @JvmStatic
        fun setHandlers(handlers: List<LogHandler>) = FIRST_LEVEL_HANDLER.setHandlers(handlers)

        @JvmStatic
        fun addHandler(handler: LogHandler) = FIRST_LEVEL_HANDLER.addHandler(handler)

        /**
         * Masks what the constraint matches in every message logged from now on.
         */
        @JvmStatic
        fun addConstraint(constraint: Constraint) {
            FIRST_LEVEL_HANDLER.filteringStrategy.addConstraint(constraint)
        }
    }
}
