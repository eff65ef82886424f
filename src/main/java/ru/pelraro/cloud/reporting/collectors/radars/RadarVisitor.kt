package ru.pelraro.cloud.reporting.collectors.radars

import ru.pelraro.cloud.reporting.packets.ReportVisitor

/**
 * Lets packets give the fields the radar request needs beyond the common report fields.
 */
internal interface RadarVisitor : ReportVisitor {
    fun setType(string: String)
    fun setIds(vararg strings: String)
}
