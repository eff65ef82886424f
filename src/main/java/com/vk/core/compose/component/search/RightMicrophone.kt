/*
 * Creates the search bar's remembered microphone action, with one RightMicrophoneImpl kept per
 * call site. On every recomposition it writes the latest description, handler and semantics into
 * that instance.
 */
package com.vk.core.compose.component.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun SearchRight.SearchRightVoice.SearchRightVoiceMicrophone.Companion.rememberRightMicrophone(
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null
): SearchRight.SearchRightVoice {
    val impl = remember { RightMicrophoneImpl(iconDescription, semantics, onClick) }
    impl.description = iconDescription
    impl.onClick = onClick
    impl.semantics = semantics
    return impl
}
