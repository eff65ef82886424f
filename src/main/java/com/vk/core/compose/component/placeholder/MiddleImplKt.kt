package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import ui.placeholder.MiddlePlaceholderImpl

/**
 * Composable function to remember a Middle object.
 *
 * The Middle object is created once and its parameters are updated with the given values on every call.
 *
 * @param title The title of the Middle object.
 * @param titleSemantics The semantics of the title of the Middle object.
 * @param titleMaxLines The maximum number of lines of the title of the Middle object.
 * @param description The description of the Middle object.
 * @param descriptionMaxLines The maximum number of lines of the description of the Middle object.
 * @param descriptionSemantics The semantics of the description of the Middle object.
 * @return Returns an instance of Middle that displays the placeholder.
 */
@Composable
fun Middle.Companion.rememberMiddle(
    title: AnnotatedString? = null,
    titleSemantics: SemanticsConfiguration? = null,
    titleMaxLines: Int? = null,
    description: AnnotatedString? = null,
    descriptionMaxLines: Int? = null,
    descriptionSemantics: SemanticsConfiguration? = null,
): Middle {
    // Built once per call site; the constructor arguments matter only on the first composition.
    val placeholder = remember {
        MiddlePlaceholderImpl(
            title = title,
            titleSemanticsConfiguration = titleSemantics,
            titleMaxLines = titleMaxLines,
            description = description,
            descriptionMaxLines = descriptionMaxLines,
            descriptionSemanticsConfiguration = descriptionSemantics
        )
    }

    // Update the remembered instance with the current parameters
    placeholder.title = title
    // Each field is reassigned on every recomposition so a changed argument, or one reset to null,
    // is not lost behind the remembered first values.
    placeholder.titleSemantics = titleSemantics
    placeholder.titleMaxLines = titleMaxLines
    placeholder.description = description
    placeholder.descriptionMaxLines = descriptionMaxLines
    placeholder.descriptionSemantics = descriptionSemantics

    // The same instance is returned across recompositions, so callers can keep it stable while its
    // content changes.
    return placeholder
}
