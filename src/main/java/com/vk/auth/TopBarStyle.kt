package com.vk.auth

import android.os.Bundle
import androidx.fragment.app.Fragment

/** How the auth router shows a screen of the sign-in flow. */
object TopBarStyle {

    /** The browser screens: they open over the flow and never replace the current screen. */
    private val NON_REPLACEABLE_KEYS = setOf("RESTORE", "SUPPORT", "PAGE", "PASSPORT", "BANNED")

    /**
     * A fragment to open under [tag] with [args]. A root screen becomes the base of the
     * navigation stack.
     */
    class ScreenConfig(
        val newFragment: Fragment,
        val tag: String,
        val args: Bundle?,
        val addToBackStack: Boolean = true,
    ) {
        private var root = false

        fun isRoot(): Boolean = root

        fun setRoot(root: Boolean) {
            this.root = root
        }
    }

    fun nonReplaceableKeys(): Set<String> = NON_REPLACEABLE_KEYS
}
