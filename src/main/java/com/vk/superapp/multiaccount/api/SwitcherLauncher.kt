/*
 * Single-method hook that shows the account switcher in a given FragmentManager.
 */
package com.vk.superapp.multiaccount.api

import androidx.fragment.app.FragmentManager

public fun interface SwitcherLauncher {

    public fun show(
        fm: FragmentManager,
        from: MultiAccountEntryPoint,
        switcherLaunchMode: SwitcherLaunchMode,
        switcherUiMode: SwitcherUiMode
    )

    public companion object {
        // A no-op launcher that ignores all four arguments and shows nothing.
        public val STUB: SwitcherLauncher = SwitcherLauncher { _, _, _, _ -> }
    }
}
