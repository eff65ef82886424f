/*
 * Mutable ReportVisitor that a packet fills through its setters. TracerCollector then reads the
 * throwable, component, bucket id and enabled flag, and reset clears everything for the next
 * packet.
 */
package ru.pelraro.cloud.reporting.collectors.tracer

import ru.pelraro.cloud.reporting.packets.ReportSeverity

internal data class TracerVisitorImpl(
    val sessionId: String,
    private var name: String = "",
    private var params: Map<String, String> = mapOf(),
    private var throwable: Throwable? = null,
    private var severity: ReportSeverity? = null,
    private var text: String = "",
    private var threadId: String = "",
    private var component: String = "",
    private var bucketId: String = "",
    var enabled: Boolean = true,
) : TracerVisitor {

    override fun setSeverity(severity: ReportSeverity) { this.severity = severity }
    override fun setThreadId(threadId: String) { this.threadId = threadId }
    override fun setParams(map: Map<String, String>) { this.params = map }
    override fun setTime(time: Long) = Unit
    override fun setThrowable(throwable: Throwable) { this.throwable = throwable }
    /**
     * enabled simply mirrors forced, so setForced(false) makes TracerCollector skip the packet. A
     * packet that never calls this stays enabled, because reset sets enabled to true.
     */
    override fun setForced(forced: Boolean) { this.enabled = forced }
    override fun setName(name: String) { this.name = name }
    override fun setComponent(component: String) { this.component = component }
    override fun setText(text: String) { this.text = text }

    override fun setBucketId(bucketId: String) { this.bucketId = bucketId }

    fun throwable(): Throwable? = throwable

    fun component(): String = component

    fun bucketId(): String = bucketId

    /**
     * Restores every constructor default except sessionId, which is a val and stays fixed for the
     * life of the visitor.
     */
    fun reset() {
        name = ""
        params = mapOf()
        throwable = null
        severity = null
        text = ""
        threadId = ""
        component = ""
        enabled = true
        bucketId = ""
    }
}
