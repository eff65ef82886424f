/*
 * Holds the client app's name and two icon drawables, with equality and hashing over all three.
 */
package com.vk.auth.main

import android.graphics.drawable.Drawable

class VkClientUiInfo(val icon48: Drawable, val icon56: Drawable, val appName: String) {

    /**
     * Uses one drawable for both icon sizes.
     */
    constructor(icon: Drawable, appName: String) : this(icon, icon, appName)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkClientUiInfo) return false

        // Drawable keeps Object equality, so icons match only when they are the same instances.
        if (icon48 != other.icon48) return false
        if (icon56 != other.icon56) return false
        if (appName != other.appName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon48.hashCode()
        result = 31 * result + icon56.hashCode()
        result = 31 * result + appName.hashCode()
        return result
    }

    override fun toString(): String = "VkClientUiInfo(icon48=$icon48, icon56=$icon56, appName=$appName)"
}
