/*
 * A contract for styling a TextView according to a two-value Mode.
 */
package com.vk.auth.ui

import android.widget.TextView

interface VkCustomExistingProfile {

    enum class Mode {
        NeedPassword,
        NoPassword
    }

    fun applyMode(view: TextView, mode: Mode)

    fun applyModeStyle(view: TextView, mode: Mode)
}
