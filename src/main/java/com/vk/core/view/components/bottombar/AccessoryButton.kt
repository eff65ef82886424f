package com.vk.core.view.components.bottombar

/** A button of the bottom accessory, whose visibility changes can be deferred. */
internal typealias AccessoryButton = DeferredVisibilityButton
