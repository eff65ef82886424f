package ru.pelraro.cloud.reporting.collectors.log

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.ReportVisitor

/**
 * Mutable so one instance can be filled by a packet's visit calls and reused across packets;
 * sessionId stays fixed for the collector's lifetime.
 */
data class LogVisitor(
    val sessionId: String,
    var name: String = "",
    var params: Map<String, String> = emptyMap(),
    var throwable: Throwable? = null,
    var severity: ReportSeverity? = null,
    var text: String = "",
    var threadId: String = "",
    var component: String = "",
    var bucketId: String = "",
    private var ignore: Boolean = false
) : ReportVisitor{

    val isIgnored get() = ignore

    /**
     * Clears every field but sessionId back to its constructor default, so the next packet starts
     * as if freshly built.
     */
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

    override fun visitName(name: String) {
        this.name = name
    }

    override fun visitParams(params: Map<String, String>) {
        this.params = params
    }

    override fun visitThreadId(threadId: String) {
        this.threadId = threadId
    }

    override fun visitThrowable(throwable: Throwable) {
        this.throwable = throwable
    }

    override fun visitBucketId(bucketId: String) {
        this.bucketId = bucketId
    }

    override fun visitSeverity(severity: ReportSeverity) {
        this.severity = severity
    }

    override fun visitText(text: String) {
        this.text = text
    }

    override fun visitTime(time: Long) {
        /**
         * Time is useless for LogCollector. Time is not tracked explicitly.
         */
    }

    override fun visitComponent(component: String) {
        this.component = component
    }

    /**
     * Once set, the flag stays until reset, so any visit during accept can suppress dispatch of
     * the whole packet.
     */
    fun markIgnored() {
        ignore = true
    }
}
