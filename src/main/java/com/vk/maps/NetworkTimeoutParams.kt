/*
 * Holds load timeouts in seconds for styles, tiles, sources, GeoJSON and other data, plus a series
 * of tile reload intervals.
 */
package com.vk.maps

class NetworkTimeoutParams(
    private val tileReloadIntervalsSec: LongArray = longArrayOf(10, 20, 30, 50),
    private val styleLoadTimeoutSec: Long = 30,
    private val tileLoadTimeoutSec: Long = 30,
    private val sourceLoadTimeoutSec: Long = 30,
    private val geoJsonLoadTimeoutSec: Long = 30,
    private val dataLoadTimeoutSec: Long = 30
)
