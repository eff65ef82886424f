package app.core.sequence

import androidx.compose.runtime.Composable

/**
 * Интерфейс для рендеринга Compose-контента.
 */
internal interface ComposableContent {
    /**
     * Отображает Compose-контент.
     *
     * @param content  компонуемое содержимое
     */
    @Composable
    fun renderContent(content: @Composable () -> Unit)
}
