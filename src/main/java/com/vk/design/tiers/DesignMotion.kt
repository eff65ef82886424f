/*
 * Motion levels, from none through reduced to full animation.
 */
package com.vk.design.tiers

enum class DesignMotion {
    NONE, REDUCED, FULL
}
