/*
 * Marker visitor type whose class TracerCollector passes to specify on packets it reports.
 */
package ru.pelraro.cloud.reporting.collectors.tracer

import ru.pelraro.cloud.reporting.packets.ReportVisitor

interface TracerVisitor : ReportVisitor
