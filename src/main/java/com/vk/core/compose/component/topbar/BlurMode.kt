/*
 * Top bar blur modes: Regular, plus NoBlur, Transparent and Background grouped as SpecialMode.
 */
package com.vk.core.compose.component.topbar

sealed interface BlurMode {

    data object Regular : BlurMode

    sealed interface SpecialMode : BlurMode {
        data object NoBlur : SpecialMode
        data object Transparent : SpecialMode
        data object Background : SpecialMode
    }
}
