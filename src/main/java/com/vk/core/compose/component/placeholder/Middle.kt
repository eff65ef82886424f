package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import textutils.toAnnotatedString

/**
 * The `Middle` interface defines a component that represents the middle part of a placeholder.
 * It provides a method to display the content of the placeholder with a specified mode.
 */
interface Middle {
    /**
     * Draws the content of the placeholder with the specified mode.
     * @param modifier The [Modifier] to be applied to the content.
     * @param alignment The horizontal alignment of the content.
     * @param mode The [PlaceholderMode] to be used for the content.
     * @param size The size of the placeholder, or null.
     */
    @Composable
    fun Content(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        mode: PlaceholderMode,
        size: PlaceholderSize? = null,
    )

    /**
     * Companion object for the `Middle` interface.
     */
    companion object {

        /**
         * Creates a `Middle` object with the specified parameters.
         * @param title The title of the placeholder.
         * @param titleSemantics The semantics of the title.
         * @param titleMaxLines The maximum number of lines of the title.
         * @param description The description of the placeholder.
         * @param descriptionMaxLines The maximum number of lines of the description.
         * @param descriptionSemantics The semantics of the description.
         * @return A `Middle` object with the specified parameters.
         */
        @Composable
        fun createMiddle(
            title: AnnotatedString? = null,
            titleSemantics: SemanticsConfiguration? = null,
            titleMaxLines: Int? = null,
            description: AnnotatedString? = null,
            descriptionMaxLines: Int? = null,
            descriptionSemantics: SemanticsConfiguration? = null,
        ): Middle {
            // Delegates to rememberMiddle, so the result is remembered at this call site and
            // updated with the current arguments on each recomposition rather than rebuilt.
            return rememberMiddle(
                title = title,
                titleSemantics = titleSemantics,
                titleMaxLines = titleMaxLines,
                description = description,
                descriptionMaxLines = descriptionMaxLines,
                descriptionSemantics = descriptionSemantics
            )
        }

        /**
         * Creates a `Middle` object with the specified parameters.
         * @param title The title of the placeholder.
         * @param titleSemantics The semantics of the title.
         * @param titleMaxLines The maximum number of lines of the title.
         * @param description The description of the placeholder.
         * @param descriptionMaxLines The maximum number of lines of the description.
         * @param descriptionSemantics The semantics of the description.
         * @return A `Middle` object with the specified parameters.
         */
        @Composable
        fun createMiddleWithText(
            title: String? = null,
            titleSemantics: SemanticsConfiguration? = null,
            titleMaxLines: Int? = null,
            description: String? = null,
            descriptionMaxLines: Int? = null,
            descriptionSemantics: SemanticsConfiguration? = null,
        ): Middle {
            // Plain strings are converted to AnnotatedString here; a null title or description
            // stays null instead of becoming empty text, so that part is passed on as absent. The
            // conversion runs on every recomposition, and the remembered instance receives the
            // fresh value through rememberMiddle's reassignments.
            return createMiddle(
                title = title?.toAnnotatedString(),
                titleSemantics = titleSemantics,
                titleMaxLines = titleMaxLines,
                description = description?.toAnnotatedString(),
                descriptionMaxLines = descriptionMaxLines,
                descriptionSemantics = descriptionSemantics
            )
        }
    }

}
