package ru.pelraro.util.log

/**
 * Log settings of a class: [Log.getLog] for that class takes [logTag] as its tag.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LogConfig(val logLevel: Level = Level.D, val logTag: String = "")
