/*
 * Creates the search bar's remembered back action, with one LeftBackImpl kept per call site.
 */
package com.vk.core.compose.component.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun SearchLeft.SearchLeftBack.Companion.rememberLeftBack(
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null
): SearchLeft {
    val impl = remember { LeftBackImpl(iconDescription, semantics, onClick) }
    // Constructor arguments apply only on the first composition, so these writes carry later
    // values into its state fields.
    impl.description = iconDescription
    impl.onClick = onClick
    impl.semantics = semantics
    return impl
}
