/*
 * Two kinds of right-side icon that a snackbar action can be mapped to.
 */
package com.vk.core.view.components.snackbar

internal enum class LegoRightIconType { Chevron, Cross }
