/*
 * Holds one reported network event as a mutable record, which a ReportPacket fills by calling the
 * ReportVisitor setters on it. The network fields, such as method, url, headers, callId and
 * isRequest, are public vars that LogFormatter reads. The generic report fields are private and
 * are only written. reset returns every field except sessionId to its default, so one instance can
 * be reused for the next packet.
 */
package ru.pelraro.cloud.reporting.collectors.networklog

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.ReportVisitor

class LogEntry(
    private val sessionId: String,
    private var name: String = "",
    private var params: Map<String, String> = emptyMap(),
    throwable: Throwable? = null,
    private var severity: ReportSeverity? = null,
    private var text: String = "",
    private var threadId: String = "",
    private var component: String = "",
    private var bucketId: String = "",
    var method: String = "",
    var url: String = "",
    var headers: Map<String, String> = emptyMap(),
    var stats: Map<String, String> = emptyMap(),
    var responseStatus: String = "",
    var responseBody: String = "",
    var isRequest: Boolean = false,
    var callId: String = "",
    var networkError: String = "",
    var ignore: Boolean = false
) : ReportVisitor {
    /**
     * Time is accepted but not stored, so it never reaches the formatted log.
     */
    override fun setTime(time: Long) {}

    override fun setComponent(component: String) {
        this.component = component
    }

    override fun setBucketId(bucketId: String) {
        this.bucketId = bucketId
    }

    override fun setThreadId(threadId: String) {
        this.threadId = threadId
    }

    override fun setParams(map: Map<String, String>) {
        this.params = map
    }

    override fun setText(text: String) {
        this.text = text
    }

    override fun setName(name: String) {
        this.name = name
    }

    override fun setSeverity(severity: ReportSeverity) {
        this.severity = severity
    }

    override fun setThrowable(throwable: Throwable) {
        this.throwable = throwable
    }

    /**
     * This property is declared after the setters but still starts from the constructor argument;
     * only setThrowable and reset can change it, and a non-null value sends a response down the
     * failure branch of LogFormatter.format.
     */
    var throwable: Throwable? = throwable
        private set

    fun reset() {
        name = ""
        params = emptyMap()
        throwable = null
        severity = null
        text = ""
        threadId = ""
        component = ""
        bucketId = ""
        method = ""
        url = ""
        headers = emptyMap()
        stats = emptyMap()
        responseStatus = ""
        responseBody = ""
        isRequest = false
        callId = ""
        networkError = ""
        ignore = false
    }
}
