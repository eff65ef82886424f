package com.vk.core.view.components.avatar

/** This value, or the one [block] gives when [condition] holds. */
internal inline fun <T> T.applyIf(condition: Boolean, block: () -> T): T = if (condition) block() else this
