/*
 * Defines the three kinds of content for a top bar's bottom slot: an arbitrary composable, a
 * search field or a title. All share state-backed elevation, style, visible and action fields;
 * Search and Title forward these into their wrapped Middle component through its setters and then
 * draw it. Each variant has a private constructor and a composable invoke that remembers one
 * instance per call site and rewrites its properties on every recomposition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

sealed class Bottom {
    /**
     * Holds a State object rather than a Float, so a setter swaps the source and wrapped
     * components read the live value themselves; by default it is a fixed 0f.
     */
    var elevation: State<Float> by mutableStateOf(mutableStateOf(0f))
    var style by mutableStateOf<BlurMode>(BlurMode.Regular)
    var visible by mutableStateOf(false)
    var action by mutableStateOf<ContentShadow?>(null)

    @Composable
    abstract fun Content(modifier: Modifier)

    /**
     * The bottom part of the top bar that shows custom content.
     *
     * Can be used for showing custom content.
     */
    class Custom private constructor(content: @Composable (Modifier) -> Unit) : Bottom() {
        var content: @Composable (Modifier) -> Unit by mutableStateOf(content)

        companion object {
            @Composable
            operator fun invoke(content: @Composable (Modifier) -> Unit): Custom {
                // The keyless remember keeps the instance, and assigning the new lambda makes
                // Content draw the latest one.
                return remember { Custom(content) }.also { onProvided ->
                    onProvided.content = content
                }
            }
        }

        @Composable
        override fun Content(modifier: Modifier) {
            // The shared fields are not passed on here; the lambda receives only the modifier.
            content.invoke(modifier)
        }
    }

    /**
     * The bottom part of the top bar that shows a search field.
     * @see [TopBar.Middle.Search]
     */
    class Search private constructor(
        searchField: TopBar.Middle.Search,
        collapseOnFocus: Boolean,
        onBackClicked: () -> Unit
    ) : Bottom() {
        var searchField by mutableStateOf(searchField)
        var collapseOnFocus: Boolean by mutableStateOf(collapseOnFocus)
        var onBackClicked: () -> Unit by mutableStateOf(onBackClicked)

        companion object {
            @Composable
            operator fun invoke(
                content: TopBar.Middle.Search,
                collapseOnFocus: Boolean = true,
                onBackClicked: () -> Unit = {},
            ): Search {
                // collapseOnFocus defaults to true and onBackClicked to a no-op; both are
                // reassigned on each recomposition.
                return remember { Search(content, collapseOnFocus, onBackClicked) }.also { onProvided ->
                    onProvided.searchField = content
                    onProvided.collapseOnFocus = collapseOnFocus
                    onProvided.onBackClicked = onBackClicked
                }
            }
        }

        @Composable
        override fun Content(modifier: Modifier) {
            // The State itself is passed rather than its value, so the field can read later
            // elevation values on its own.
            searchField.setProgress(elevation)
            searchField.setMode(style)
            searchField.setVisible(visible)
            searchField.setAction(action)
            searchField.Content(modifier = modifier)
        }
    }

    /**
     * The bottom part of the top bar that shows a text.
     * @see [TopBar.Middle.Text]
     */
    class Title private constructor(text: TopBar.Middle.Text) : Bottom() {
        var text by mutableStateOf(text)

        companion object {
            @Composable
            operator fun invoke(content: TopBar.Middle.Text): Title {
                return remember { Title(content) }.also { onProvided ->
                    onProvided.text = content
                }
            }
        }

        @Composable
        override fun Content(modifier: Modifier) {
            text.setProgress(elevation)
            text.setMode(style)
            text.setVisible(visible)
            text.setAction(action)
            // Draws through BottomContent rather than Content, the Text entry point used for this
            // slot.
            text.BottomContent(modifier = modifier)
        }
    }
}
