package com.vk.maps

/**
 * Strategy of markers overlapping handling.
 */
enum class MarkersOverlapMode(val rawValue: Int) {
    /** All markers might overlap other markers and objects */
    Enabled(0),

    /** Markers can only overlap with markers of other features (groups) */
    WithFeatures(1),

    /** No markers on a map can overlap each other */
    Disabled(2)
}
