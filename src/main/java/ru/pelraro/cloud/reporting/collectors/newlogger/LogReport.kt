/*
 * Holds the fields of one report as a visitor: a ReportPacket pushes its values through the
 * setters, and a reader takes them back through the getters. An instance can be reused, with reset
 * clearing the stored fields between packets.
 */
package ru.pelraro.cloud.reporting.collectors.newlogger

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.ReportVisitor

class LogReport(
    private var name: String = "",
    private var throwable: Throwable? = null,
    private var severity: ReportSeverity? = null,
    private var text: String = "",
    private var threadId: String = "",
    private var component: String? = null,
    private var bucketId: String = "",
    private var enable: Boolean = true,
) :
    ReportVisitor {

    fun getThreadId(): String {
        return threadId
    }

    fun getThrowable(): Throwable? {
        return throwable
    }

    /**
     * Parameters are ignored, and nothing from the map is stored.
     */
    override fun setParams(params: Map<String, String>) {

    }

    override fun setSeverity(severity: ReportSeverity) {
        this.severity = severity
    }

    override fun setThreadId(threadId: String) {
        this.threadId = threadId
    }

    /**
     * The time is dropped, so the report keeps no timestamp.
     */
    override fun setTime(time: Long) {

    }

    override fun setBucketId(bucketId: String) {
        this.bucketId = bucketId
    }

    override fun setThrowable(throwable: Throwable) {
        // Severity defaults to WARNING only when none has been set yet. A setThrowable call on its
        // own yields WARNING, while any setSeverity call, earlier or later, decides the severity
        // instead.
        this.severity ?: let { this.severity = ReportSeverity.WARNING }
        this.throwable = throwable
    }

    override fun setName(name: String) {
        this.name = name
    }

    override fun setComponent(component: String) {
        this.component = component
    }

    override fun setText(text: String) {
        this.text = text
    }

    /**
     * Component becomes an empty string rather than null, and enable keeps whatever value it had.
     */
    fun reset() {
        name = ""
        throwable = null
        severity = null
        text = ""
        threadId = ""
        component = ""
        bucketId = ""
    }

    fun getComponent(): String? {
        return component
    }

    fun isEnable(): Boolean {
        return enable
    }

    fun getName(): String {
        return name
    }

    fun getSeverity(): ReportSeverity? {
        return severity
    }

    fun getText(): String {
        return text
    }


}
