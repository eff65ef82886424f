/*
 * Immutable holder pairing two Long values, plannedAt and startedAt.
 */
package ru.pelraro.cloud.overquota

class OverQuotaPeriod(val plannedAt: Long, val startedAt: Long)
