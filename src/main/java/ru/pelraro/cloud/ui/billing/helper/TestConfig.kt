/*
 * Immutable Configurable value holding start, end, enabled flag and version.
 */
package ru.pelraro.cloud.ui.billing.helper

import config.Configurable

data class TestConfig(
    val start: Long,
    val end: Long,
    val enabled: Boolean,
    val version: Int
) : Configurable
