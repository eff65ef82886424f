/*
 * Mutable holder that a report packet fills field by field through the setter overrides, then read
 * by LogFormatter for the text and by LogCollector for the level. reset returns every field to its
 * constructor default, so one instance can be reused for each packet of a flow.
 */
package ru.pelraro.cloud.reporting.collectors.log

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.ReportVisitor

data class LogVisitor(
    val sessionId: String,
    @set:JvmName("assignName") var name: String = "",
    @set:JvmName("assignParams") var params: Map<String, String> = emptyMap(),
    @set:JvmName("assignThrowable") var throwable: Throwable? = null,
    @set:JvmName("assignSeverity") var severity: ReportSeverity? = null,
    @set:JvmName("assignText") var text: String = "",
    @set:JvmName("assignThreadId") var threadId: String = "",
    @set:JvmName("assignComponent") var component: String = "",
    @set:JvmName("assignBucketId") var bucketId: String = "",
    private var ignore: Boolean = false
) : ReportLogCollector {

    /**
     * Read by SetupCollector after a packet is applied; when true the packet is not dispatched.
     * Only markIgnored sets it, and reset clears it again.
     */
    val isIgnored get() = ignore

    fun reset() {
        name = ""
        params = emptyMap()
        throwable = null
        severity = null
        text = ""
        threadId = ""
        component = ""
        bucketId = ""
        ignore = false
    }

    /** The name a fresh visitor starts with (the constructor's default). */
    fun defaultName(): String = ""

    override fun setName(name: String) {
        this.name = name
    }

    override fun setParams(params: Map<String, String>) {
        this.params = params
    }

    override fun setThreadId(threadId: String) {
        this.threadId = threadId
    }

    override fun setThrowable(throwable: Throwable) {
        this.throwable = throwable
    }

    override fun setBucketId(bucketId: String) {
        this.bucketId = bucketId
    }

    override fun setSeverity(severity: ReportSeverity) {
        this.severity = severity
    }

    override fun setText(text: String) {
        this.text = text
    }

    override fun setTime(time: Long) {
        /**
         * Time is useless for LogCollector. Time is not tracked explicitly.
         */
    }

    override fun setComponent(component: String) {
        this.component = component
    }

    fun markIgnored() {
        ignore = true
    }
}
