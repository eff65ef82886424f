/*
 * Receives report fields through one setter call each as a packet is accepted. setForced has an
 * empty default body, while every other setter must be implemented.
 */
package ru.pelraro.cloud.reporting.packets

import kotlin.e_2

@e_2
interface ReportVisitor {
    fun setForced(forced: Boolean) {}

    fun setSeverity(severity: ReportSeverity)

    fun setThreadId(threadId: String)

    fun setParams(params: Map<String, String>)

    fun setTime(time: Long)

    fun setThrowable(throwable: Throwable)

    fun setBucketId(bucketId: String)

    fun setName(name: String)

    fun setComponent(component: String)

    fun setText(text: String)
}
