/*
 * The four states a pagination dot can be in, visible only within this module.
 */
package com.vk.core.compose.component.pagination

internal enum class DotState {
    Active,
    Inactive,
    Edge,
    Outside
}
