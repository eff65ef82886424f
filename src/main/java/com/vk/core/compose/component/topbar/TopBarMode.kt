package com.vk.core.compose.component.topbar

/** Mode of the top bar: the regular one, or a custom primary or secondary colouring. */
sealed interface TopBarMode {
    data object Regular : TopBarMode

    sealed interface Custom : TopBarMode {
        data object Primary : Custom

        data object Secondary : Custom
    }
}
