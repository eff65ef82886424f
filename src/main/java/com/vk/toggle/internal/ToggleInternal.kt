package com.vk.toggle.internal

/** Events of the toggle machinery, published through toggle.ToggleEmitter. */
sealed interface ToggleInternal {
    /** Toggle values were updated. */
    object ToggleUpdateEvent : ToggleInternal
}
