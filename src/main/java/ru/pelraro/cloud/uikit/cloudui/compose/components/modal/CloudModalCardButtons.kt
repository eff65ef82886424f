package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.runtime.Composable

/**
 * The modal card buttons by style, as the screens name them; the buttons themselves are the
 * [SubtitleStyle] ones.
 */
object CloudModalCardButtons {

    @Composable
    fun accent(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.accent(text, onClick)

    @Composable
    fun primary(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.accent(text, onClick)

    @Composable
    fun cloudButtonsAccent(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.accent(text, onClick)

    @Composable
    fun negative(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.negative(text, onClick)

    @Composable
    fun destructive(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.negative(text, onClick)

    @Composable
    fun neutral(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.neutral(text, onClick)

    @Composable
    fun neutralSecondary(text: String, onClick: () -> Unit): CloudModalCardParams =
        SubtitleStyle.neutralSecondary(text, onClick)

    @Composable
    fun secondary(text: String, onClick: () -> Unit): CloudModalCardParams = SubtitleStyle.secondary(text, onClick)
}
