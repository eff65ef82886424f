package mvi.logging

interface MviLogger {

    /**
     * Messages are passed as lambdas, so an implementation that ignores them never builds the
     * string.
     */
    fun log(component: String, msg: () -> String) = Unit

    // Default logger that drops every message
    companion object NoOpLogger : MviLogger

}
