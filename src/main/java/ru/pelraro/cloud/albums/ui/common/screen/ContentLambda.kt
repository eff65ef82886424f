/*
 * Keeps a composable content lambda together with the grid state, so Render can invoke it later
 * with that state.
 */
package ru.pelraro.cloud.albums.ui.common.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.pelraro.cloud.mediafile.ui.FileGridState

internal class ContentLambda (
    private val content: @Composable (gridState: State<FileGridState>) -> Unit,
    private val state: State<FileGridState>
) {
    @Composable
    fun Render() {
        content.invoke(state)
    }
}
