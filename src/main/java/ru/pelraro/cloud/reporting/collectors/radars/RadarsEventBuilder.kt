package ru.pelraro.cloud.reporting.collectors.radars

import ru.pelraro.cloud.reporting.packets.ReportVisitor

// Radar event fields: the category is the radar type, the action its id.
interface RadarsEventBuilder : ReportVisitor {
    fun category(category: String)

    fun action(action: String)
}

// Marks packets meant for the radar collector.
interface EventRadar : ReportVisitor
