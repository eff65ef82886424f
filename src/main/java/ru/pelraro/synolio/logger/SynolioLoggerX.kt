/*
 * Adds decorators that tag a logger with an object's identity hash or put the calling thread's
 * name before each message.
 */
package ru.pelraro.synolio.logger

/**
 * Uses the identity hash, so two equal but distinct objects get different tags; loggers that are
 * not segmented come back unchanged.
 */
fun SynolioLogger.withInstance(obj: Any) = inner("@${System.identityHashCode(obj)}")

fun SynolioLogger.withThreads(): SynolioLogger = object : SynolioLogger {
    // The thread name is read on each call, so it names the thread that logs.
    private fun msg(message: String) = "[${Thread.currentThread().name}] $message"
    override fun i(message: String) = this@withThreads.i(msg(message))
    override fun i(tag: String, message: String) = this@withThreads.i(tag, msg(message))
    override fun d(message: String) = this@withThreads.d(msg(message))
    override fun d(tag: String, message: String) = this@withThreads.d(tag, msg(message))
    override fun v(message: String) = this@withThreads.v(msg(message))
    override fun v(tag: String, message: String) = this@withThreads.v(tag, msg(message))
    override fun w(message: String) = this@withThreads.w(msg(message))
    override fun w(tag: String, message: String) = this@withThreads.w(tag, msg(message))
    override fun e(message: String, cause: Throwable?) = this@withThreads.e(msg(message), cause)
    override fun e(tag: String, message: String, cause: Throwable?) = this@withThreads.e(tag, msg(message), cause)
}
