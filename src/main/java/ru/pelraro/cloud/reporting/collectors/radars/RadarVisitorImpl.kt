/*
 * Mutable visitor that a packet fills through accept. It keeps only params, bucket id, type and
 * ids, and the other setters discard their values. One instance is reused for every packet, so
 * reset must run before each accept or fields from the previous packet carry over.
 */
package ru.pelraro.cloud.reporting.collectors.radars

import kotlin.collections.emptyMap
import ru.pelraro.cloud.reporting.packets.ReportSeverity

internal data class RadarVisitorImpl(
    internal var params: Map<String, String> = emptyMap(),
    internal var bucketId: String = "",
    internal var t: String = "",
    internal var i: String = "",
    internal var v: Int = 0
) : RadarVisitor {

    override fun setType(string: String) {
        this.t = string
    }

    /**
     * Example: setIds("a", "b") gives i = "a:0,b:0"; with no arguments i becomes empty.
     */
    override fun setIds(vararg strings: String) {
        this.i = strings.joinToString(",") { "$it:0" } // К каждому идентификатору добавляется суффикс ":0"
    }

    override fun setBucketId(bucketId: String) {
        this.bucketId = bucketId
    }

    override fun setParams(map: Map<String, String>) {
        this.params = map
    }

    override fun setName(name: String) {
    }

    override fun setComponent(component: String) {
    }

    override fun setText(text: String) {
    }

    override fun setSeverity(severity: ReportSeverity) {
    }

    override fun setThrowable(throwable: Throwable) {
    }

    override fun setTime(time: Long) {
    }

    override fun setThreadId(threadId: String) {
    }

    /**
     * Restores every field to its default so the next packet starts from the same state as a new
     * instance.
     */
    fun reset() {
        params = emptyMap()
        bucketId = ""
        t = ""
        i = ""
        v = 0
    }
}
