/*
 * Design tiers, each carrying a short private display title.
 */
package com.vk.design.tiers

enum class DesignTier(private val title: String) {
    D(title = "D"),
    D_PLUS(title = "D+"),
    C(title = "C")
}
