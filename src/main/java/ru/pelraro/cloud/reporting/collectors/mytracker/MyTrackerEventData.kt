/*
 * A mutable holder that a report packet fills through the MyTrackerVisitor setters and that the
 * collector then reads. Each public property is a read-only view of a private var, which starts
 * from the matching constructor argument and then changes only through the setters and reset.
 * setText, setTime and setThreadId discard their values. accountId has no constructor argument and
 * starts as null.
 */
package ru.pelraro.cloud.reporting.collectors.mytracker

import android.content.Intent
import ru.pelraro.cloud.reporting.packets.ReportSeverity

open class MyTrackerEventData constructor(
    val sessionId: String,
    name: String = "",
    component: String = "",
    params: Map<String, String> = emptyMap(),
    throwable: Throwable? = null,
    severity: ReportSeverity? = null,
    bucketId: String = "",
    cache: Boolean = true,
    ignore: Boolean = false,
    type: MyTrackerVisitor.EventType = MyTrackerVisitor.EventType.GENERAL,
    userId: String? = null,
    vkConnectId: String? = null,
    purchaseResponseCode: Int? = null,
    purchases: List<Any>? = null,
    intent: Intent? = null
) : MyTrackerVisitor {

    /**
     * These getters read the vars declared below at the time of the call, so declaring them first
     * is valid and they always return the current value.
     */
    val name: String get() = _name
    val component: String get() = _component
    val params: Map<String, String> get() = _params
    val throwable: Throwable? get() = _throwable
    val severity: ReportSeverity? get() = _severity
    val bucketId: String get() = _bucketId
    /**
     * True by default; only disableCache turns it off, and the collector flushes the tracker when
     * it is false.
     */
    val isCache: Boolean get() = _cache
    /**
     * Set by markIgnored; the collector skips dispatch for a packet while this is true.
     */
    val isIgnore: Boolean get() = _ignore
    val type: MyTrackerVisitor.EventType get() = _type
    val userId: String? get() = _userId
    val vkConnectId: String? get() = _vkConnectId
    val accountId: String? get() = _accountId
    val purchaseResponseCode: Int? get() = _purchaseResponseCode
    val purchases: List<Any>? get() = _purchases
    val intent: Intent? get() = _intent

    private var _purchases: List<Any>? = purchases
    private var _vkConnectId: String? = vkConnectId
    private var _accountId: String? = null
    private var _purchaseResponseCode: Int? = purchaseResponseCode
    /**
     * Defaults to GENERAL, so a packet that never calls setType is treated as a general event and
     * named by the mapper.
     */
    private var _type = type
    private var _name = name
    private var _component = component
    private var _params = params
    private var _throwable = throwable
    private var _severity = severity
    private var _bucketId = bucketId
    private var _userId: String? = userId
    private var _cache = cache
    private var _ignore = ignore
    private var _intent: Intent? = intent

    override fun setVkConnectId(value: String?) {
        _vkConnectId = value
    }

    override fun setAccountId(value: String?) {
        _accountId = value
    }

    override fun setComponent(component: String) {
        _component = component
    }

    override fun setText(text: String) {
        // ignored
    }

    override fun setName(name: String) {
        _name = name
    }

    override fun setParams(params: Map<String, String>) {
        _params = params
    }

    override fun setThrowable(throwable: Throwable) {
        _throwable = throwable
    }

    override fun setUserId(value: String) {
        _userId = value
    }

    override fun disableCache() {
        _cache = false
    }

    override fun setTime(time: Long) {
        // ignored
    }

    override fun setType(value: MyTrackerVisitor.EventType) {
        _type = value
    }

    override fun setBucketId(bucketId: String) {
        _bucketId = bucketId
    }

    /**
     * Unlike setUserId or setIntent, this setter accepts null, so a packet can clear the list; the
     * collector then sends an empty list.
     */
    override fun setPurchases(value: List<Any>?) {
        _purchases = value
    }

    override fun setThreadId(threadId: String) {
        // ignored
    }

    override fun setSeverity(severity: ReportSeverity) {
        _severity = severity
    }

    /**
     * No setter clears this flag; only reset sets it back to false.
     */
    override fun markIgnored() {
        _ignore = true
    }

    override fun setIntent(value: Intent) {
        _intent = value
    }

    override fun setPurchaseResponseCode(value: Int) {
        _purchaseResponseCode = value
    }

    /**
     * Only these per-packet fields return to the constructor defaults: empty name, component,
     * params and bucket id, no throwable or severity, caching on, not ignored, general type.
     */
    fun reset() {
        _type = MyTrackerVisitor.EventType.GENERAL
        _name = ""
        _params = emptyMap()
        _throwable = null
        _severity = null
        _cache = true
        _component = ""
        _bucketId = ""
        _ignore = false
    }
}
