/*
 * One consent scope row; a null description or icon hides that view.
 */
package com.vk.auth.ui.consent

internal data class ScopeUI(
    val title: String,
    val description: String?,
    val iconId: Int?
)
