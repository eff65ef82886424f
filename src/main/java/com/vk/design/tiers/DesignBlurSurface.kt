/*
 * Lists the kinds of surface whose blur can be turned on separately.
 */
package com.vk.design.tiers

enum class DesignBlurSurface {
    BAR, CONTROL, BACKDROP
}
