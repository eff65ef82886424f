package ru.ok.tracer.utils

/**
 * The tracer's statistics snapshot that a [ru.ok.tracer.StatsProvider] hands out; its only use is
 * that declaration, so it carries no fields.
 */
class TracerStats
