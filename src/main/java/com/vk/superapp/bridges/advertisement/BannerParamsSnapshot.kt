/*
 * Holds the enums describing a banner's alignment, location, layout, height type and orientation;
 * BannerAlign, HeightType and Orientation each carry an empty companion object.
 */
package com.vk.superapp.bridges.advertisement

internal class BannerParamsSnapshot {

    enum class BannerAlign {
        LEFT, CENTER, RIGHT;

        companion object
    }

    enum class BannerLocation {
        TOP, BOTTOM,
    }

    enum class LayoutType {
        RESIZE, OVERLAY
    }

    enum class HeightType {
        COMPACT, REGULAR;

        companion object
    }

    enum class Orientation {
        HORIZONTAL, VERTICAL;

        companion object
    }
}
